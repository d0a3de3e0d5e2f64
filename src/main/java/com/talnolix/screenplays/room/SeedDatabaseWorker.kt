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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
    private suspend fun prepareListData(fileSTring:String,database: AppDatabase) {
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
                    }


                }).readFile(fileSTring)

        }
    }
    fun fetchDocs(fileSTring:String,database: AppDatabase) {
        // The launched coroutine is not tied to this worker, so the loader callback returns
        // without waiting for the parse and writes.
        GlobalScope.launch {
            prepareListData(fileSTring,database)
        }
    }

    override suspend fun doWork(): Result {
        return coroutineScope {
            try {

                RemoteFileLoader(
                    context,
                    "AnnaUniv/basefile",
                    "screenplays.json",
                    object : FileLoadCallback {
                        // Receives the downloaded content and passes it on to be parsed into
                        // Person rows.
                        override fun onSuccess(list: String) {
                            Log.d(TAG, "pdfaddFileContent: onSuccess" + list)

                            val database = AppDatabase.getDatabase(applicationContext)
                            fetchDocs(list,database)

                        }

                        override fun onFailure(e: Exception) {
                            Log.d(TAG, "pdfaddFileContent: exception  " + e)


                        }
                    }, ScreenplayConstants.getScreenplaysMetaPrefsName()
                ).readFileContent(true)

                // Only an exception thrown by readFileContent gives failure; an error passed to
                // onFailure is only logged, and the result is still success.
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
