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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Worker that fetches festivals.json from AnnaUniv/basefile and reseeds the festival DAO from it.
 */
class SeedDatabaseWorkerFilmFestival(@field:SuppressLint("StaticFieldLeak") val mContext: Context,
                            workerParams: WorkerParameters) :CoroutineWorker(mContext, workerParams) {

    fun fetchDocs(fileSTring: String, database: AppFilmFestivalDaoDatabase) {
        // GlobalScope is not tied to this worker, so the parse and database write keep running
        // after doWork returns and are not cancelled when the worker stops.
        GlobalScope.launch {
            prepareListData(fileSTring, database)
        }
    }



    private suspend fun prepareListData(fileSTring: String, database: AppFilmFestivalDaoDatabase) {
        withContext(IO) {
            val textFileReader = TextFileReader(object : FileLoadCallback {
                override fun onSuccess(list: String) {

                    lateinit var tnBooks : ArrayList<FilmFestivalItem2>
                    tnBooks = JsonListParser().fromFilmFestivalJson(list)
                    // An empty parse still calls delete and insert, with an empty list.
                    Log.d(TAG, "tnbooks size"+tnBooks.size)
                   // Delete runs before insert, so the parsed list is the last write.
                   database.getFilmFestivalDao().delete(tnBooks)
                    database.getFilmFestivalDao().insert(tnBooks)
                }

                // Only logs, so a read failure leaves the database untouched and does not change
                // doWork's result.
                override fun onFailure(e: Exception) {
                    Log.d(TAG, "File Reading: exception")
                }
            })
            textFileReader.readFile(fileSTring)

        }
    }

    override suspend fun doWork(): Result = coroutineScope {


        // This catch only sees exceptions thrown by the loader constructor or by readFileContent.
        // Exceptions in the launched coroutine never reach it.
        try {
            val remoteFileLoader = RemoteFileLoader(
                mContext,
                "AnnaUniv/basefile", "festivals.json",
                object : FileLoadCallback {
                    override fun onSuccess(list: String) {
                        Log.d(TAG, "pdfaddFileContent: onSuccess$list")
                        val database = AppFilmFestivalDaoDatabase.getDatabase(
                            applicationContext
                        )
                        fetchDocs(list, database)
                    }

                    override fun onFailure(e: Exception) {
                        Log.d(TAG, "pdfaddFileContent: exception  $e")
                    }
                }, ScreenplayConstants.getFestivalsMetaPrefsName()

            )
            remoteFileLoader.readFileContent(true)



            // This is returned whenever readFileContent does not throw. Both onFailure callbacks
            // only log.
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
