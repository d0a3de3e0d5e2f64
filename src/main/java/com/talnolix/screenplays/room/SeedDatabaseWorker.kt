package com.talnolix.screenplays.room

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talnolix.screenplays.constants.JsonListParser
import com.talnolix.screenplays.constants.ScreenplayConstants
import com.talnolix.screenplays.filecache.FileLoadCallback
import com.talnolix.screenplays.filecache.RemoteFileLoader
import com.talnolix.screenplays.filecache.TextFileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class SeedDatabaseWorker(private var mContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(
        mContext, workerParams
    ) {
    val context: Context
        /**
         * Gets the context.
         * @return The context.
         */
        get() = mContext

    /**
     * Reads the downloaded file and replaces the stored list with its content.
     */
    private suspend fun prepareListData(filePath:String,database: AppDatabase) {
        // Runs the read, parse and Room writes on the IO dispatcher, since Room rejects queries on
        // the main thread by default.
        withContext(Dispatchers.IO) {
            TextFileReader(
                object : FileLoadCallback {
                    override fun onSuccess(list: String) {
                        val myList: ArrayList<Person> =
                            JsonListParser().fromPersonJson(list)
                        Log.d("tnbooks","tnbooks size"+myList.size)
                        // Delete runs before insert, so the rows just inserted are never removed
                        // by it.
                        database.personDao.delete(myList)
                        database.personDao.insert(myList)
                    }

                    override fun onFailure(e: Exception) {
                        Log.d("SeedDatabaseWorker", "File Reading: exception")
                        throw e
                    }


                }).readFile(filePath)

        }
    }
    suspend fun fetchDocs(filePath:String,database: AppDatabase) {
        // Runs in the worker's coroutine, so doWork returns only after the parse and writes.
        prepareListData(filePath,database)
    }

    override suspend fun doWork(): Result {
        return coroutineScope {
            try {

                // Waits for the loader's callback, which a download gives later on the main
                // thread; null stands for a failed load.
                val list = suspendCancellableCoroutine<String?> { continuation ->
                    RemoteFileLoader(
                        context,
                        "AnnaUniv/basefile",
                        "screenplays.json",
                        object : FileLoadCallback {
                            // Hands the local file's path to doWork, which has it parsed into
                            // Person rows.
                            override fun onSuccess(list: String) {
                                Log.d(TAG, "pdfaddFileContent: onSuccess" + list)
                                continuation.resume(list)
                            }

                            override fun onFailure(e: Exception) {
                                Log.d(TAG, "pdfaddFileContent: exception  " + e)
                                continuation.resume(null)
                            }
                        }, ScreenplayConstants.getScreenplaysMetaPrefsName()
                    ).readFileContent(true)
                } ?: return@coroutineScope Result.retry()

                val database = AppDatabase.getDatabase(applicationContext)
                fetchDocs(list,database)

                // A failed load is tried again later; an exception thrown by readFileContent or
                // while reading, parsing or writing gives failure.
                Result.success()
            } catch (ex: Exception) {
                Log.e(TAG, "Error seeding database", ex)
                Result.failure()
            }
        }
    }

    companion object {
        private const val TAG = "SeedDatabaseWorker"
    }
}
