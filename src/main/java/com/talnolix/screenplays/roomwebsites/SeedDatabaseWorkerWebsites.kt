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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Worker that fetches film_websites.json from AnnaUniv/basefile and reseeds the websites DAO from
 * it.
 */
class SeedDatabaseWorkerWebsites (val mContext: Context,
                                  workerParams: WorkerParameters) : CoroutineWorker(mContext,
    workerParams
) {
    fun fetchDocs(fileSTring: String, database: AppWbsitesDatabase) {
        // GlobalScope outlives the worker, so this work is neither awaited by doWork nor cancelled
        // with it.
        GlobalScope.launch {
            prepareListData(fileSTring, database)
        }
    }



    private suspend fun prepareListData(fileSTring: String, database: AppWbsitesDatabase) {
        withContext(IO) {
            val textFileReader = TextFileReader(object : FileLoadCallback {
                override fun onSuccess(list: String) {

                    lateinit var tnBooks : ArrayList<Websites>
                    tnBooks = JsonListParser().fromWebsitesJson(list)
                    Log.d("tnbooks", "tnbooks size"+tnBooks.size)
                    // Delete runs before insert, so the parsed list is the last write. An empty
                    // list still runs both calls.
                    database.getWebsitesDao().deleteWebsites(tnBooks)
                    database.getWebsitesDao().insertWebsites(tnBooks)
                }

                // Only logs, so the database stays as it was.
                override fun onFailure(e: Exception) {
                    Log.d(TAG, "File Reading: exception")
                }
            })
            textFileReader.readFile(fileSTring)

        }
    }

    override suspend fun doWork(): Result = coroutineScope {


        // Exceptions in the launched coroutine are not caught here.
        try {
            val remoteFileLoader = RemoteFileLoader(
                mContext,
                "AnnaUniv/basefile", "film_websites.json",
                object : FileLoadCallback {
                    override fun onSuccess(list: String) {
                        Log.d(TAG, "pdfaddFileContent: onSuccess$list")
                        val database = AppWbsitesDatabase.getDatabase(
                            applicationContext
                        )
                        fetchDocs(list, database)
                    }

                    override fun onFailure(e: Exception) {
                        Log.d(TAG, "pdfaddFileContent: exception  $e")
                    }
                }, ScreenplayConstants.getWebsitesMetaPrefsName()
            )
            remoteFileLoader.readFileContent(true)



            // This is returned unless the loader throws. Failures reported through the callbacks
            // only log.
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
