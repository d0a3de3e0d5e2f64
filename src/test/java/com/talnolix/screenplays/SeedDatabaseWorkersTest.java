/*
 * Checks the four seeding workers that fill the app's Room databases from JSON data sets. Each
 * fill test seeds once through TestHost, confirms that fresh metadata was stored under the data
 * set's preferences name, and waits for any follow-up run. It then stages a changed copy of the
 * file in a temporary bucket, marks the metadata stale and enqueues the worker again by hand. A
 * separate test points the bucket at an empty directory and expects every worker to ask for a
 * retry. WorkManager state is read synchronously through futures in small helpers.
 */
package com.talnolix.screenplays;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.RoomDatabase;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.filecache.FileMetaDataStore;
import com.talnolix.screenplays.room.AppDatabase;
import com.talnolix.screenplays.room.SeedDatabaseWorker;
import com.talnolix.screenplays.room.SeedDatabaseWorkerForeign;
import com.talnolix.screenplays.roomfestival.AppFilmFestivalDaoDatabase;
import com.talnolix.screenplays.roomfestival.SeedDatabaseWorkerFilmFestival;
import com.talnolix.screenplays.roomforeign.AppForeignDatabase;
import com.talnolix.screenplays.roomwebsites.AppWbsitesDatabase;
import com.talnolix.screenplays.roomwebsites.SeedDatabaseWorkerWebsites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class SeedDatabaseWorkersTest {

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
    }

    /**
     * Takes the worker class and a supplier for its database, which is called after the second run
     * to query rows. It also takes the table, the data file name, the preferences name holding its
     * metadata, and a text column that the second run must change.
     */
    private void seedTwice(Class<? extends ListenableWorker> worker, Supplier<RoomDatabase> database,
                           String table, String file, String prefsName, String column) throws Exception {
        TestHost.seed(worker, database, table, file);
        // The loader recorded the data set's metadata where the start looks for it.
        FileMetaDataStore metaData = new FileMetaDataStore(TestHost.app(), prefsName);
        assertFalse(metaData.isCacheExpired());
        // The run that a new database queues of itself ends before the bucket changes.
        TestHost.runUntil(() -> finished(worker));

        // Two weeks on, the bucket holds the same entries with other values in one column.
        File bucket = Files.createTempDirectory("bucket").toFile();
        File changed = new File(bucket, "AnnaUniv/basefile/" + file);
        changed.getParentFile().mkdirs();
        String json = new String(Files.readAllBytes(Paths.get("stubs/bucket/AnnaUniv/basefile/" + file)), UTF_8);
        // Prefixes every value of the column with New. For column director, a pair "director": "X"
        // becomes "director": "New X", so the later LIKE 'New %' count shows which rows came from
        // the changed file.
        Files.write(changed.toPath(), json.replaceAll("(\"" + column + "\"\\s*:\\s*\")", "$1New ").getBytes(UTF_8));
        // Points the loader at the temporary bucket for the rest of the test.
        System.setProperty("firebase.storage.bucket", bucket.getPath());
        // Keeps the stored size but sets the save time to zero, leaving it far older than any
        // cache duration.
        metaData.saveMetaData(metaData.getStoredFileSize(), 0);

        // The second run replaces the rows rather than adding them again or keeping the old ones,
        // and has done so by the time it reports success. Its start and the loader's callbacks
        // run on the main looper, which stands still for a while once it has started.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(TestHost.app()).enqueue(request);
        TestHost.runUntil(() -> info(request).getState() != WorkInfo.State.ENQUEUED);
        // After the request leaves the queue, one main looper task is run by hand and the thread
        // sleeps briefly. This gives the worker's start and loader callbacks their turn before
        // waiting for a final state.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Thread.sleep(300);
        TestHost.runUntil(() -> info(request).getState().isFinished());
        // The expected count comes from the staged bucket file. Both the count of changed rows and
        // the table total must equal it, so stale or duplicated rows fail one of the two checks.
        int expected = TestHost.bucketRows(file);
        assertEquals(WorkInfo.State.SUCCEEDED, info(request).getState());
        assertEquals(expected, TestHost.rows(database.get(), table + " WHERE " + column + " LIKE ?", "New %"));
        assertEquals(expected, TestHost.rows(database.get(), table));
    }

    /**
     * True when every request tagged with the worker's class name has reached a final state, and
     * also true when there are none. A failed lookup becomes an unchecked exception, so the method
     * can serve as a runUntil condition.
     */
    private static boolean finished(Class<? extends ListenableWorker> worker) {
        try {
            for (WorkInfo info : WorkManager.getInstance(TestHost.app()).getWorkInfosByTag(worker.getName()).get()) {
                if (!info.getState().isFinished()) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void failedLoadIsTriedAgain() throws Exception {
        // An empty bucket directory means no worker can find its data file.
        System.setProperty("firebase.storage.bucket", Files.createTempDirectory("bucket").toString());
        for (Class<? extends ListenableWorker> worker : Arrays.asList(SeedDatabaseWorker.class,
                SeedDatabaseWorkerForeign.class, SeedDatabaseWorkerFilmFestival.class, SeedDatabaseWorkerWebsites.class)) {
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
            WorkManager.getInstance(TestHost.app()).enqueue(request);
            // A retry puts the work back in the queue after its first attempt.
            TestHost.runUntil(() -> retried(request) || info(request).getState().isFinished());
            // If a worker's request reached a final state instead of going back to the queue, this
            // fails for that worker.
            assertTrue(retried(request));
        }
    }

    private static WorkInfo info(OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(TestHost.app()).getWorkInfoById(request.getId()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean retried(OneTimeWorkRequest request) {
        WorkInfo info = info(request);
        // Being enqueued with an attempt already counted separates a retry from a request that has
        // not started yet.
        return info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0;
    }

    @Test
    public void screenplaysWorkerFillsPersons() throws Exception {
        seedTwice(SeedDatabaseWorker.class, () -> AppDatabase.getDatabase(TestHost.app()), "persons",
                "screenplays.json", ScreenplayConstants.Companion.getScreenplaysMetaPrefsName(), "director");
    }

    @Test
    public void foreignWorkerFillsForeignScreenplays() throws Exception {
        seedTwice(SeedDatabaseWorkerForeign.class, () -> AppForeignDatabase.Companion.getDatabase(TestHost.app()),
                "foreign_screenplays", "foreign_screenplays.json", ScreenplayConstants.Companion.getForeignMetaPrefsName(), "director");
    }

    @Test
    public void festivalWorkerFillsFilmFestival() throws Exception {
        seedTwice(SeedDatabaseWorkerFilmFestival.class, () -> AppFilmFestivalDaoDatabase.getDatabase(TestHost.app()),
                "filmFestival", "festivals.json", ScreenplayConstants.Companion.getFestivalsMetaPrefsName(), "description");
    }

    @Test
    public void websitesWorkerFillsFilmWebsites() throws Exception {
        seedTwice(SeedDatabaseWorkerWebsites.class, () -> AppWbsitesDatabase.Companion.getDatabase(TestHost.app()),
                "film_websites", "film_websites.json", ScreenplayConstants.Companion.getWebsitesMetaPrefsName(), "description");
    }
}
