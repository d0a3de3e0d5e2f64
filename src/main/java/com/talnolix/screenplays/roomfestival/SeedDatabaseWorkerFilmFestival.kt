package com.talnolix.screenplays.roomfestival

import android.annotation.SuppressLint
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
 * Worker that fetches festivals.json from AnnaUniv/basefile and reseeds the festival DAO from it.
 */
class SeedDatabaseWorkerFilmFestival(@field:SuppressLint("StaticFieldLeak") val mContext: Context,
                            workerParams: WorkerParameters) :CoroutineWorker(mContext, workerParams) {

    suspend fun fetchDocs(filePath: String, database: AppFilmFestivalDaoDatabase) {
        // Runs in the worker's coroutine, so doWork returns only after the parse and database
        // write, and a stopped worker cancels them.
        prepareListData(filePath, database)
    }



    private suspend fun prepareListData(filePath: String, database: AppFilmFestivalDaoDatabase) {
        withContext(IO) {
            val textFileReader = TextFileReader(object : FileLoadCallback {
                override fun onSuccess(list: String) {

                    val festivals: ArrayList<FilmFestivalItem> = JsonListParser().fromFilmFestivalJson(list)
                    // An empty parse still calls delete and insert, with an empty list.
                    Log.d(TAG, "tnbooks size"+festivals.size)
                   // Delete runs before insert, so the parsed list is the last write.
                   database.getFilmFestivalDao().delete(festivals)
                    database.getFilmFestivalDao().insert(festivals)
                }

                // A read failure leaves the database untouched and reaches doWork's catch.
                override fun onFailure(e: Exception) {
                    Log.d(TAG, "File Reading: exception")
                    throw e
                }
            })
            textFileReader.readFile(filePath)

        }
    }

    override suspend fun doWork(): Result = coroutineScope {


        // This catch sees exceptions thrown by the loader constructor, by readFileContent and by
        // the read, parse and write.
        try {
            // Waits for the loader's callback; null stands for a failed load.
            val list = suspendCancellableCoroutine<String?> { continuation ->
                val remoteFileLoader = RemoteFileLoader(
                    mContext,
                    "AnnaUniv/basefile", "festivals.json",
                    object : FileLoadCallback {
                        override fun onSuccess(list: String) {
                            Log.d(TAG, "pdfaddFileContent: onSuccess$list")
                            continuation.resume(list)
                        }

                        override fun onFailure(e: Exception) {
                            Log.d(TAG, "pdfaddFileContent: exception  $e")
                            continuation.resume(null)
                        }
                    }, ScreenplayConstants.getFestivalsMetaPrefsName()

                )
                remoteFileLoader.readFileContent(true)
            } ?: return@coroutineScope Result.retry()
            val database = AppFilmFestivalDaoDatabase.getDatabase(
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
        private const val TAG = "SeedDatabaseWorkerFilmFestival"
    }



}
