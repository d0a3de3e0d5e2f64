/*
 * Provides one database for the whole process that holds the filmFestival table, and builds it
 * only when it is first requested. getDatabase hands off to Companion, which returns the volatile
 * static instance if it is set. Otherwise it rechecks under a lock on Companion and builds and
 * stores the database only if it is still absent. When Room first creates the file, a callback
 * queues a SeedDatabaseWorkerFilmFestival job, using the Context that was passed to buildDatabase,
 * to fill the new table.
 */
package com.talnolix.screenplays.roomfestival;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talnolix.screenplays.constants.ScreenplayConstants;

@Database(entities = {FilmFestivalItem.class}, version = 1, exportSchema = false)
public abstract class AppFilmFestivalDaoDatabase extends RoomDatabase {

    // Volatile so that an instance stored inside the lock is visible to callers that check it
    // without locking.
    private static volatile AppFilmFestivalDaoDatabase instance = null;

    public abstract FilmFestivalDao getFilmFestivalDao();

    // Only instance of Companion, since its constructor is private. Its monitor serializes
    // database construction.
    public final static Companion Companion = new Companion();


    public final static AppFilmFestivalDaoDatabase getInstance() {
        return instance;
    }

    public final static void setInstance(AppFilmFestivalDaoDatabase instance) {
        AppFilmFestivalDaoDatabase.instance = instance;
    }

    public static AppFilmFestivalDaoDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final class Companion{
        private Companion(){}

        private final AppFilmFestivalDaoDatabase buildDatabase(Context context){
            // The file name comes from ScreenplayConstants. A later build with the same name
            // reopens the existing file rather than creating one.
            RoomDatabase.Builder<AppFilmFestivalDaoDatabase> builder = Room.databaseBuilder(context,
                    AppFilmFestivalDaoDatabase.class, ScreenplayConstants.Companion.getFilmFestivalDbName());
            builder.addCallback(new RoomDatabase.Callback(){
                // seeds a newly created database in the background
                @Override
                public void onCreate(SupportSQLiteDatabase db) {
                    super.onCreate(db);
                    // Runs only when the database file is newly created, so the seeding job is
                    // queued once per new file. WorkManager comes from the Context captured by
                    // buildDatabase.
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SeedDatabaseWorkerFilmFestival.class).build();
                    WorkManager.getInstance(context).enqueue(request);
                }
            });
            return builder.build();
        }

        public final AppFilmFestivalDaoDatabase getDatabase(Context context) {

            AppFilmFestivalDaoDatabase instance = AppFilmFestivalDaoDatabase.getInstance();
            if(instance!=null){
                return instance;
            }
            // Locks and then rechecks. A thread that waited here finds the instance already built
            // by the thread before it and returns that instance, instead of building a second one.
            synchronized(this){
                instance = AppFilmFestivalDaoDatabase.getInstance();
                if (instance == null) {
                    instance = Companion.buildDatabase(context);
                    AppFilmFestivalDaoDatabase.setInstance(instance);
                }
            }
            return instance;
        }



    }

}
