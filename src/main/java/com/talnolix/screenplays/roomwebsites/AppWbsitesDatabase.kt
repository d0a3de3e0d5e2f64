/*
 * Keeps one AppWbsitesDatabase per process, built on first request from the file name in
 * ScreenplayConstants.websitesDbName, and reaches the film_websites table through getWebsitesDao.
 * Callers may use getDatabase from any thread, and every later call gets the same object whatever
 * context it passes.
 */
package com.talnolix.screenplays.roomwebsites

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talnolix.screenplays.constants.ScreenplayConstants

/**
 * A separate database file holding only the film_websites table.
 */
@Database(entities = [Websites::class], version = 1, exportSchema = false)
abstract class AppWbsitesDatabase : RoomDatabase() {

    /**
     * Implemented by AppWbsitesDatabase_Impl, which builds one WebsitesDao_Impl and returns it on
     * every call.
     */
    abstract fun getWebsitesDao(): WebsitesDao

    companion object {
        // Volatile so the unlocked read in getDatabase sees a fully built instance.
        @Volatile
        private var instance: AppWbsitesDatabase? = null

        /**
         * Same double-checked locking as AppDatabase; the lock is this companion object.
         */
        fun getDatabase(context: Context): AppWbsitesDatabase {
            val current = instance
            if (current != null) {
                return current
            }
            synchronized(this) {
                val again = instance
                if (again != null) {
                    return again
                }
                val built = Room.databaseBuilder(context, AppWbsitesDatabase::class.java,
                    ScreenplayConstants.websitesDbName).build()
                instance = built
                return built
            }
        }
    }
}
