/*
 * Starts the splash activity and checks that it downloads data, decides per data set whether to
 * queue that set's seeding worker, and hands over to the main activity. Setup records the IDs of
 * work already tagged with each worker class, so counts include only requests made during the test
 * itself. Metadata written before the splash starts steers the per-data-set decision. A save time
 * of now counts as fresh, and one older than the cache duration counts as stale. The failure case
 * points the bucket at an empty temporary folder.
 */
package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.databinding.DataBindingUtil;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.talnolix.screenplays.adapter.FilmFestivalHomeAdapter;
import com.talnolix.screenplays.binding.BaseScreenHomeBinding;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.filecache.FileMetaDataStore;
import com.talnolix.screenplays.room.SeedDatabaseWorker;
import com.talnolix.screenplays.room.SeedDatabaseWorkerForeign;
import com.talnolix.screenplays.roomfestival.SeedDatabaseWorkerFilmFestival;
import com.talnolix.screenplays.roomwebsites.SeedDatabaseWorkerWebsites;
import com.talnolix.screenplays.setup.MainActivity;
import com.talnolix.screenplays.setup.SplashScreenActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public TemporaryFolder emptyBucket = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        for (Class<?> worker : new Class<?>[] {SeedDatabaseWorker.class, SeedDatabaseWorkerForeign.class,
                SeedDatabaseWorkerFilmFestival.class, SeedDatabaseWorkerWebsites.class}) {
            for (WorkInfo info : WorkManager.getInstance(TestHost.app()).getWorkInfosByTag(worker.getName()).get()) {
                earlierWork.add(info.getId());
            }
        }
    }

    /** Starts the splash and returns the activity it opened, once it opens one. */
    private static Intent startSplash(SplashScreenActivity[] splash) throws Exception {
        // The one-element array hands the created activity back to callers that also need it.
        splash[0] = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the popped intent, since popping again would
        // return a later start instead of this one.
        TestHost.runUntil(() -> (next[0] = shadowOf(splash[0]).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Filled in setUp, which runs after field initialisers, so each test instance starts with an
     * empty set.
     */
    private final Set<UUID> earlierWork = new HashSet<>();

    /** How many requests for the worker this test enqueued (WorkManager's records outlive a test). */
    private int enqueued(Class<?> worker) throws Exception {
        int count = 0;
        for (WorkInfo info : WorkManager.getInstance(TestHost.app()).getWorkInfosByTag(worker.getName()).get()) {
            if (!earlierWork.contains(info.getId())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void startDownloadsLatestSeedsEveryDataSetAndOpensMain() throws Exception {
        SplashScreenActivity[] splash = new SplashScreenActivity[1];
        Intent next = startSplash(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash[0].isFinishing());
        // The download leaves new_screenplays.json in the data directory.
        assertTrue(TestHost.dataFile("new_screenplays.json").isFile());
        // A database created by its worker enqueues that worker once more: at least one each.
        assertTrue(enqueued(SeedDatabaseWorker.class) > 0);
        assertTrue(enqueued(SeedDatabaseWorkerForeign.class) > 0);
        assertTrue(enqueued(SeedDatabaseWorkerFilmFestival.class) > 0);
        assertTrue(enqueued(SeedDatabaseWorkerWebsites.class) > 0);

        // Opens main with the splash's own intent and checks the home screen it builds. The title
        // must be two parts joined by a spaced dash, with six user buttons and the festival home
        // adapter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestHost.idle();
        BaseScreenHomeBinding home = DataBindingUtil.getBinding(TestHost.shownScreen(main).getView());
        assertTrue(home.appTitleText.getText().toString().matches(".+ - .+"));
        assertEquals(6, home.userButtonsRecycler.getAdapter().getItemCount());
        assertTrue(home.contentRecycler.getAdapter() instanceof FilmFestivalHomeAdapter);
    }

    @Test
    public void freshDataSetIsNotSeededAgain() throws Exception {
        // An empty data file whose size and the current time are stored as metadata counts as
        // fresh, so only the screenplays worker is skipped. The foreign worker is still expected
        // to be queued.
        File screenplays = TestHost.writeDataFile("screenplays.json", "[]");
        new FileMetaDataStore(TestHost.app(), ScreenplayConstants.Companion.getScreenplaysMetaPrefsName())
                .saveMetaData(screenplays.length(), System.currentTimeMillis());

        startSplash(new SplashScreenActivity[1]);

        assertEquals(0, enqueued(SeedDatabaseWorker.class));
        assertTrue(enqueued(SeedDatabaseWorkerForeign.class) > 0);
    }

    @Test
    public void staleDataSetIsSeededAgain() throws Exception {
        File festivals = TestHost.writeDataFile("festivals.json", "[]");
        new FileMetaDataStore(TestHost.app(), ScreenplayConstants.Companion.getFestivalsMetaPrefsName())
                .saveMetaData(festivals.length(),
                        System.currentTimeMillis() - ScreenplayConstants.Companion.getCacheDurationMillis() - 60_000);

        startSplash(new SplashScreenActivity[1]);

        assertTrue(enqueued(SeedDatabaseWorkerFilmFestival.class) > 0);
    }

    @Test
    public void failedDownloadStillOpensMain() throws Exception {
        System.setProperty("firebase.storage.bucket", emptyBucket.getRoot().getPath());
        SplashScreenActivity[] splash = new SplashScreenActivity[1];

        Intent next = startSplash(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash[0].isFinishing());
        // Nothing was downloaded, so no new file exists, yet main still opens.
        assertTrue(!TestHost.dataFile("new_screenplays.json").exists());
    }
}
