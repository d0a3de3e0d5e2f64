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
import com.talnolix.screenplays.roomforeign.AppForeignDatabase
import com.talnolix.screenplays.roomforeign.Foreign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SeedDatabaseWorkerForeign(private var mContext: Context, workerParams: WorkerParameters) :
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
    private suspend fun prepareListData(fileSTring:String,database:AppForeignDatabase) {
        // Moves the read, parse and Room writes onto the IO dispatcher, since Room rejects
        // main-thread queries by default.
        withContext(Dispatchers.IO) {
            TextFileReader(
                object : FileLoadCallback {
                    override fun onSuccess(list: String) {
                        val myList: ArrayList<Foreign> =
                            JsonListParser().fromForeignJson(list)
                        Log.d("tnbooks","tnbooks size"+myList.size)
                        // Deleting first means the rows inserted on the next line are not removed
                        // by it.
                        database.foreignDao.deleteAll(myList)
                        database.foreignDao.insertAll(myList)
                    }

                    override fun onFailure(e: Exception) {
                        // Logs under the same tag as SeedDatabaseWorker, so messages from the two
                        // workers cannot be told apart by tag.
                        Log.d("SeedDatabaseWorker", "File Reading: exception")
                    }


                }).readFile(fileSTring)

        }
    }
    fun fetchDocs(fileSTring:String,database:AppForeignDatabase) {
        // Not tied to this worker's scope, so the callback returns before any Foreign rows are
        // written.
        GlobalScope.launch {
            prepareListData(fileSTring,database)
        }
    }

    override suspend fun doWork(): Result {
        return coroutineScope {
            try {

                // Fetches foreign_screenplays.json with the foreign data set's preferences and
                // otherwise follows the same flow as SeedDatabaseWorker.
                RemoteFileLoader(
                    context,
                    "AnnaUniv/basefile",
                    "foreign_screenplays.json",
                    object : FileLoadCallback {
                        override fun onSuccess(list: String) {
                            Log.d(TAG, "pdfaddFileContent: onSuccess" + list)

                            val database = AppForeignDatabase.getDatabase(applicationContext)
                            fetchDocs(list,database)

                        }

                        override fun onFailure(e: Exception) {
                            Log.d(TAG, "pdfaddFileContent: exception  " + e)


                        }
                    }, ScreenplayConstants.getForeignMetaPrefsName()
                ).readFileContent(true)

                // Only an exception thrown by readFileContent yields failure; errors passed to
                // onFailure are logged and the worker still reports success.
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
