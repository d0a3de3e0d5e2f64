/*
 * Downloads foreign_screenplays.json as a WorkManager job and loads its content into
 * AppForeignDatabase. doWork suspends until RemoteFileLoader's callback returns a local file path,
 * or null on failure. fetchDocs then hands that path to prepareListData. There, on the IO
 * dispatcher, TextFileReader reads the file. Its callback parses the text into Foreign objects
 * with JsonListParser and passes the list to deleteAll and then to insertAll.
 */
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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class SeedDatabaseWorkerForeign(private var mContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(
        mContext, workerParams
    ) {
    /**
     * Returns the context given to the constructor; doWork passes it to RemoteFileLoader, while
     * the database is opened with applicationContext.
     */
    val context: Context
        /**
         * Gets the context.
         * @return The context.
         */
        get() = mContext

    /**
     * Reads the downloaded file and replaces the stored list with its content.
     */
    private suspend fun prepareListData(filePath:String,database:AppForeignDatabase) {
        // Keeps the file read and the DAO writes off the main thread, where Room refuses queries
        // by default.
        withContext(Dispatchers.IO) {
            TextFileReader(
                object : FileLoadCallback {
                    override fun onSuccess(list: String) {
                        val myList: ArrayList<Foreign> =
                            JsonListParser().fromForeignJson(list)
                        Log.d("tnbooks","tnbooks size"+myList.size)
                        // deleteAll runs before insertAll on the same parsed list; in the other
                        // order the rows just inserted would be removed.
                        database.foreignDao.deleteAll(myList)
                        database.foreignDao.insertAll(myList)
                    }

                    override fun onFailure(e: Exception) {
                        Log.d("SeedDatabaseWorker", "File Reading: exception")
                        // Rethrowing reaches doWork's catch, which returns failure, only if the
                        // reader calls back inside readFile on this coroutine.
                        throw e
                    }


                }).readFile(filePath)

        }
    }
    suspend fun fetchDocs(filePath:String,database:AppForeignDatabase) {
        // Runs in the worker's coroutine, so doWork returns only after the Foreign rows are
        // written.
        prepareListData(filePath,database)
    }

    override suspend fun doWork(): Result {
        return coroutineScope {
            try {

                // Fetches foreign_screenplays.json with the foreign data set's preferences and
                // otherwise follows the same flow as SeedDatabaseWorker.
                val list = suspendCancellableCoroutine<String?> { continuation ->
                    RemoteFileLoader(
                        context,
                        "AnnaUniv/basefile",
                        "foreign_screenplays.json",
                        object : FileLoadCallback {
                            override fun onSuccess(list: String) {
                                Log.d(TAG, "pdfaddFileContent: onSuccess" + list)
                                // The value is a local file path, later given to
                                // TextFileReader.readFile, not the JSON text itself.
                                continuation.resume(list)
                            }

                            override fun onFailure(e: Exception) {
                                Log.d(TAG, "pdfaddFileContent: exception  " + e)
                                // Resuming with null rather than with the exception makes the
                                // elvis below return retry instead of failure.
                                continuation.resume(null)
                            }
                        }, ScreenplayConstants.getForeignMetaPrefsName()
                    ).readFileContent(true)
                } ?: return@coroutineScope Result.retry()

                // getDatabase is given applicationContext, not the constructor's context.
                val database = AppForeignDatabase.getDatabase(applicationContext)
                fetchDocs(list,database)

                // A failed load yields retry; an exception thrown by readFileContent or while
                // reading, parsing or writing yields failure.
                Result.success()
            } catch (ex: Exception) {
                Log.e(TAG, "Error seeding database", ex)
                Result.failure()
            }
        }
    }

    companion object {
        /**
         * Same tag string as SeedDatabaseWorker, so logs from both workers appear under one tag;
         * the reading callback hardcodes this string too.
         */
        private const val TAG = "SeedDatabaseWorker"
    }
}
