/*
 * Keeps one AppForeignDatabase per process, built on first request from the file name in
 * ScreenplayConstants.foreignDbName, and reaches the foreign_screenplays table through foreignDao.
 * Callers may use getDatabase from any thread, and every later call gets the same object whatever
 * context it passes.
 */
package com.talnolix.screenplays.roomforeign

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talnolix.screenplays.constants.ScreenplayConstants

/**
 * A separate database file holding only the foreign_screenplays table.
 */
@Database(entities = [Foreign::class], version = 1, exportSchema = false)
abstract class AppForeignDatabase : RoomDatabase() {

    /**
     * A Kotlin property, so Java sees it as getForeignDao(), the method AppForeignDatabase_Impl
     * implements.
     */
    abstract val foreignDao: ForeignDao

    companion object {
        // Volatile so the unlocked read in getDatabase sees a fully built instance.
        @Volatile
        private var instance: AppForeignDatabase? = null

        /**
         * Same double-checked locking as AppDatabase; the lock is this companion object.
         */
        fun getDatabase(context: Context): AppForeignDatabase {
            val current = instance
            if (current != null) {
                return current
            }
            synchronized(this) {
                val again = instance
                if (again != null) {
                    return again
                }
                val built = Room.databaseBuilder(context, AppForeignDatabase::class.java,
                    ScreenplayConstants.foreignDbName).build()
                instance = built
                return built
            }
        }
    }
}
