/*
 * Serves as a launch screen: on creation it starts a remote load of a screenplays JSON file, then
 * checks four locally cached JSON files. For each file that is missing, or whose metadata store
 * reports it as expired, it enqueues a one-time WorkManager seed worker. Navigation to
 * MainActivity happens only inside the loader callback, on both success and failure, followed by
 * finish(). The four refresh methods share one shape and differ only in metadata prefs name, file
 * path and worker class. Each returns just the expiry flag.
 */
package com.talnolix.screenplays.setup

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.talnolix.screenplays.constants.ScreenplayConstants
import com.talnolix.screenplays.filecache.FileLoadCallback
import com.talnolix.screenplays.filecache.FileMetaDataStore
import com.talnolix.screenplays.filecache.RemoteFileLoader
import com.talnolix.screenplays.room.SeedDatabaseWorker
import com.talnolix.screenplays.room.SeedDatabaseWorkerForeign
import com.talnolix.screenplays.roomfestival.SeedDatabaseWorkerFilmFestival
import com.talnolix.screenplays.roomwebsites.SeedDatabaseWorkerWebsites
import kotlinx.coroutines.runBlocking
import java.io.File

class SplashScreenActivity : AppCompatActivity() {

    /**
     * Used as the log tag in the download callbacks, while the refresh methods log under their own
     * literal tag.
     */
    val tag = "SplashScreenActivity"

    private fun downloadScreenplaysJson() {
        // The loader gets this activity, a folder, a file name, the callback and the screenplays
        // prefs name, so the activity is what the callback later finishes.
        val fileLoader = RemoteFileLoader(
            this,
            "AnnaUniv/basefile",
            "new_screenplays.json",
            object : FileLoadCallback {
                override fun onSuccess(list: String) {
                    Log.d(tag, "new_screen_ onSuccess ${list}")
                    // Both callbacks open MainActivity and finish the splash, so a failed download
                    // still moves on, with the error only logged.
                    startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
                    finish()
                }

                override fun onFailure(e: Exception) {
                    Log.d(tag, "new_screen_ onFailure ${e.message}")
                    startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
                    finish()
                }

            },
            ScreenplayConstants.getScreenplaysPrefsName()
        )
        // This call starts the load and passes true, and nothing after it waits on the result;
        // only the callback above moves the app past the splash.
        fileLoader.readFileContent(true)

    }

    /**
     * Returns only the age flag, not existence: a missing file with metadata inside the cache
     * duration still enqueues the worker but returns false.
     */
    private fun refreshScreenplaysData(): Boolean {
        val fileMetaDataStore = FileMetaDataStore(this, ScreenplayConstants.getScreenplaysMetaPrefsName())
        val isCacheExpired = fileMetaDataStore.isCacheExpired()
        // The existence check uses this fixed path under the app's private files directory,
        // separate from the name passed to the loader.
        val filePath = "${filesDir.path}/AnnaUniv/basefile/screenplays.json"
        val isFileExist = fileMetaDataStore.isFileExist(File(filePath))
        //  If missing or past the cache duration, enqueue the seed worker
        if (!isFileExist || isCacheExpired) {
            val workRequest = OneTimeWorkRequestBuilder<SeedDatabaseWorker>()
                .build()
            // Enqueue returns at once without waiting for the worker, and the request is not
            // unique, so each launch that finds the file stale adds another request.
            WorkManager.getInstance(this).enqueue(workRequest)
        }
        Log.d("isFileTwoWeeks", "isFileTwoWeeks updateData $isCacheExpired")
        // For a file that is missing but still within the cache duration, a worker is enqueued yet
        // false is returned.
        return isCacheExpired
    }

    private fun refreshFilmFestivalData(): Boolean {
        val fileMetaDataStore = FileMetaDataStore(this, ScreenplayConstants.getFestivalsMetaPrefsName())
        val isCacheExpired = fileMetaDataStore.isCacheExpired()
        val filePath = "${filesDir.path}/AnnaUniv/basefile/festivals.json"
        val isFileExist = fileMetaDataStore.isFileExist(File(filePath))
        //  If missing or past the cache duration, enqueue the seed worker
        if (!isFileExist || isCacheExpired) {
            val workRequest = OneTimeWorkRequestBuilder<SeedDatabaseWorkerFilmFestival>()
                .build()
            WorkManager.getInstance(this).enqueue(workRequest)
        }
        Log.d("isFileTwoWeeks", "isFileTwoWeeks updateDataFilmFest $isCacheExpired")
        return isCacheExpired
    }

    private fun refreshForeignData(): Boolean {
        val fileMetaDataStore = FileMetaDataStore(this, ScreenplayConstants.getForeignMetaPrefsName())
        val isCacheExpired = fileMetaDataStore.isCacheExpired()
        val filePath = "${filesDir.path}/AnnaUniv/basefile/foreign_screenplays.json"
        val isFileExist = fileMetaDataStore.isFileExist(File(filePath))
        //  If missing or past the cache duration, enqueue the seed worker
        if (!isFileExist || isCacheExpired) {
            val workRequest = OneTimeWorkRequestBuilder<SeedDatabaseWorkerForeign>()
                .build()
            WorkManager.getInstance(this).enqueue(workRequest)
        }
        Log.d("isFileTwoWeeks", "isFileTwoWeeks updateDataForeign $isCacheExpired")
        return isCacheExpired
    }

    private fun refreshWebsitesData(): Boolean {
        val fileMetaDataStore = FileMetaDataStore(this, ScreenplayConstants.getWebsitesMetaPrefsName())
        val isCacheExpired = fileMetaDataStore.isCacheExpired()
        val filePath = "${filesDir.path}/AnnaUniv/basefile/film_websites.json"
        val isFileExist = fileMetaDataStore.isFileExist(File(filePath))
        //  If missing or past the cache duration, enqueue the seed worker
        if (!isFileExist || isCacheExpired) {
            val workRequest = OneTimeWorkRequestBuilder<SeedDatabaseWorkerWebsites>()
                .build()
            WorkManager.getInstance(this).enqueue(workRequest)
        }
        // This log label is the same as the one in refreshForeignData, so these two lines look
        // alike in the log.
        Log.d("isFileTwoWeeks", "isFileTwoWeeks updateDataForeign $isCacheExpired")
        return isCacheExpired
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runBlocking holds the main thread until its body ends. No call inside suspends, so the
        // download start and the four checks run in order on that thread.
        runBlocking {
            // Start the download process
            downloadScreenplaysJson()

            //  check dates
            val isScreenplaysStale = refreshScreenplaysData()
            // The other three stale flags are kept in locals but only the screenplays flag is
            // logged below.
            val isForeignStale = refreshForeignData()
            val isFilmFestivalStale = refreshFilmFestivalData()
            val isWebsitesStale = refreshWebsitesData()
            Log.d("isFileTwoWeeks", "isFileTwoWeeks $isScreenplaysStale")
        }

    }
}
