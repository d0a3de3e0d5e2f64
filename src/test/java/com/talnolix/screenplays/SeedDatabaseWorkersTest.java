package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonParser;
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

import java.io.FileReader;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class SeedDatabaseWorkersTest {

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
    }

    private static int bucketRows(String file) throws Exception {
        try (FileReader reader = new FileReader("stubs/bucket/AnnaUniv/basefile/" + file)) {
            return JsonParser.parseReader(reader).getAsJsonArray().size();
        }
    }

    private static int rows(RoomDatabase database, String table) {
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Runs the worker through WorkManager until its database holds the bucket file's rows. */
    private static void seed(Class<? extends ListenableWorker> worker, Supplier<RoomDatabase> database,
                             String table, String file) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(TestHost.app()).enqueue(request);
        int expected = bucketRows(file);
        TestHost.runUntil(() -> {
            try {
                return WorkManager.getInstance(TestHost.app()).getWorkInfoById(request.getId()).get().getState()
                        == WorkInfo.State.SUCCEEDED && rows(database.get(), table) == expected;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(expected, rows(database.get(), table));
    }

    private void seedTwice(Class<? extends ListenableWorker> worker, Supplier<RoomDatabase> database,
                           String table, String file, String prefsName) throws Exception {
        seed(worker, database, table, file);
        // The loader recorded the data set's metadata where the start looks for it.
        assertFalse(new FileMetaDataStore(TestHost.app(), prefsName).isFileTwoWeeksOld());
        // A second run replaces the rows rather than adding them again.
        seed(worker, database, table, file);
        TestHost.runUntil(() -> true);
        assertEquals(bucketRows(file), rows(database.get(), table));
    }

    @Test
    public void screenplaysWorkerFillsPersons() throws Exception {
        seedTwice(SeedDatabaseWorker.class, () -> AppDatabase.getDatabase(TestHost.app()), "persons",
                "screenplays.json", ScreenplayConstants.Companion.getScreenplaysMetaPrefsName());
    }

    @Test
    public void foreignWorkerFillsForeignScreenplays() throws Exception {
        seedTwice(SeedDatabaseWorkerForeign.class, () -> AppForeignDatabase.Companion.getDatabase(TestHost.app()),
                "foreign_screenplays", "foreign_screenplays.json", ScreenplayConstants.Companion.getForeignMetaPrefsName());
    }

    @Test
    public void festivalWorkerFillsFilmFestival() throws Exception {
        seedTwice(SeedDatabaseWorkerFilmFestival.class, () -> AppFilmFestivalDaoDatabase.getDatabase(TestHost.app()),
                "filmFestival", "festivals.json", ScreenplayConstants.Companion.getFestivalsMetaPrefsName());
    }

    @Test
    public void websitesWorkerFillsFilmWebsites() throws Exception {
        seedTwice(SeedDatabaseWorkerWebsites.class, () -> AppWbsitesDatabase.Companion.getDatabase(TestHost.app()),
                "film_websites", "film_websites.json", ScreenplayConstants.Companion.getWebsitesMetaPrefsName());
    }
}
