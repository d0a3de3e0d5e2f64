/*
 * Provides one database for the whole process that holds the persons table, and builds it only
 * when it is first requested. getDatabase hands off to Companion, which reads the volatile static
 * instance. If that is null, Companion reads it again while holding a lock on itself, and builds
 * and stores the database only if it is still absent, so threads that race on the first call all
 * get the same instance. When Room creates the database file for the first time, a callback queues
 * a one-off SeedDatabaseWorker job to fill it.
 */
package com.talnolix.screenplays.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.talnolix.screenplays.constants.ScreenplayConstants;

@Database(entities = {Person.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract PersonDao getPersonDao();

    // Shared database reference. It is volatile so that a value stored inside the lock is visible
    // to threads that take the unlocked fast path in Companion.getDatabase.
    private static volatile AppDatabase instance = null;

    // The only Companion that can exist, since its constructor is private. Its monitor guards
    // construction of the database.
    public final static AppDatabase.Companion Companion = new Companion();

    public final static AppDatabase getInstance() {
        return AppDatabase.instance;
    }

    public final static void setInstance(AppDatabase instance) {
        AppDatabase.instance = instance;
    }

    public static AppDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }



    public static final class Companion{
        private Companion() {
        }

        private final AppDatabase buildDatabase(Context context) {
            // The file name comes from ScreenplayConstants. Building with the same name later
            // reopens the existing file instead of creating a new one.
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, ScreenplayConstants.Companion.getPersonsDbName());
            builder.addCallback(new RoomDatabase.Callback() {
                // seeds a newly created database in the background
                @Override
                public void onCreate(SupportSQLiteDatabase db){
                    super.onCreate(db);
                    // Room calls onCreate only when the database file is newly created, not on
                    // later opens. Seeding is therefore queued once for each new file.
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SeedDatabaseWorker.class).build();
                    WorkManager instance = WorkManager.getInstance();
                    if(instance!=null){
                        instance.enqueue(request);
                    }

                }
            });
            return builder.build();
        }

        public final AppDatabase getDatabase(Context context) {

            AppDatabase instance = AppDatabase.getInstance();
            if(instance!=null){
                return instance;
            }
            // Second check under the lock. Another thread may have built and stored the database
            // between the first check and this point, and without the recheck two instances could
            // be built.
            synchronized(this){
                instance = AppDatabase.getInstance();
                if (instance == null) {
                    instance = Companion.buildDatabase(context);
                    AppDatabase.setInstance(instance);
                }
            }
            return instance;
        }

    }



}
