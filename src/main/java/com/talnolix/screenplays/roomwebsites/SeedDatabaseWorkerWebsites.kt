package com.talnolix.screenplays.roomwebsites

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talnolix.screenplays.constants.JsonListParser
import com.talnolix.screenplays.constants.ScreenplayConstants
import com.talnolix.screenplays.filecache.FileLoadCallback
import com.talnolix.screenplays.filecache.RemoteFileLoader
import com.talnolix.screenplays.filecache.TextFileReader
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Worker that fetches film_websites.json from AnnaUniv/basefile and reseeds the websites DAO from
 * it.
 */
class SeedDatabaseWorkerWebsites (val mContext: Context,
                                  workerParams: WorkerParameters) : CoroutineWorker(mContext,
    workerParams
) {
    suspend fun fetchDocs(filePath: String, database: AppWbsitesDatabase) {
        // Runs in the worker's coroutine, so this work is both awaited by doWork and cancelled
        // with it.
        prepareListData(filePath, database)
    }



    private suspend fun prepareListData(filePath: String, database: AppWbsitesDatabase) {
        withContext(IO) {
            val textFileReader = TextFileReader(object : FileLoadCallback {
                override fun onSuccess(list: String) {

                    val websites: ArrayList<Websites> = JsonListParser().fromWebsitesJson(list)
                    Log.d("tnbooks", "tnbooks size"+websites.size)
                    // Delete runs before insert, so the parsed list is the last write. An empty
                    // list still runs both calls.
                    database.getWebsitesDao().deleteWebsites(websites)
                    database.getWebsitesDao().insertWebsites(websites)
                }

                // The database stays as it was, and the exception reaches doWork's catch.
                override fun onFailure(e: Exception) {
                    Log.d(TAG, "File Reading: exception")
                    throw e
                }
            })
            textFileReader.readFile(filePath)

        }
    }

    override suspend fun doWork(): Result = coroutineScope {


        // Exceptions in the read, parse and write are caught here too.
        try {
            // Waits for the loader's callback; null stands for a failed load.
            val list = suspendCancellableCoroutine<String?> { continuation ->
                val remoteFileLoader = RemoteFileLoader(
                    mContext,
                    "AnnaUniv/basefile", "film_websites.json",
                    object : FileLoadCallback {
                        override fun onSuccess(list: String) {
                            Log.d(TAG, "pdfaddFileContent: onSuccess$list")
                            continuation.resume(list)
                        }

                        override fun onFailure(e: Exception) {
                            Log.d(TAG, "pdfaddFileContent: exception  $e")
                            continuation.resume(null)
                        }
                    }, ScreenplayConstants.getWebsitesMetaPrefsName()
                )
                remoteFileLoader.readFileContent(true)
            } ?: return@coroutineScope Result.retry()
            val database = AppWbsitesDatabase.getDatabase(
                applicationContext
            )
            fetchDocs(list, database)



            // This is returned once the rows are written; a failed load is tried again later.
            Result.success()
        } catch (ex: Exception) {
            Log.e(TAG, "Error seeding database", ex)
            Result.failure()
        }
    }

    companion object {
        private const val TAG = "SeedDatabaseWorker"
    }



}
