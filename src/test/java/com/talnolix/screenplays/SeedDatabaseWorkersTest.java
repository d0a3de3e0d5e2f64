package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import androidx.room.RoomDatabase;
import androidx.work.ListenableWorker;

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

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class SeedDatabaseWorkersTest {

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
    }

    private void seedTwice(Class<? extends ListenableWorker> worker, Supplier<RoomDatabase> database,
                           String table, String file, String prefsName) throws Exception {
        TestHost.seed(worker, database, table, file);
        // The loader recorded the data set's metadata where the start looks for it.
        assertFalse(new FileMetaDataStore(TestHost.app(), prefsName).isFileTwoWeeksOld());
        // A second run replaces the rows rather than adding them again.
        TestHost.seed(worker, database, table, file);
        TestHost.runUntil(() -> true);
        assertEquals(TestHost.bucketRows(file), TestHost.rows(database.get(), table));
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
