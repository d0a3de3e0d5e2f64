/*
 * Gives the caller a local path for a named file and fetches it from Firebase Storage when needed.
 * readFileContent builds the remote path baseFolderName/fileName and the same path under the app's
 * files directory. It then branches on whether the local copy exists and on NetworkMonitor's
 * shared flag. With a copy and a connection, an expired cache triggers an asynchronous metadata
 * fetch: a size equal to the stored one refreshes the validation time and returns the local path,
 * and a different size hands the download to FirebaseFileReader. Offline, an existing copy is
 * returned as it is, and a missing one fails with FileUnavailableException.
 */
package com.talnolix.screenplays.filecache;

import android.content.Context;
import android.util.Log;

import com.google.firebase.storage.StorageMetadata;
import com.talnolix.screenplays.constants.FirebaseFileReader;
import com.talnolix.screenplays.connectivity.NetworkMonitor;
import com.talnolix.screenplays.storage.FirebaseStorageHelper;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public class RemoteFileLoader {

    private Context context;
    private String baseFolderName;
    private String fileName;
    private FileLoadCallback callback;
    private final String prefsName;
    private final FileMetaDataStore metaDataStore;
    private final String logTag;

    /**
     * These three public fields stay null until readFileContent sets them; their getters throw
     * UninitializedPropertyAccessException before that.
     */
    public File file;
    public String fireBaseFilePath;
    public String localFilePath;

    public RemoteFileLoader(Context context, String baseFolderName, String fileName, FileLoadCallback callback, String prefsName) {
        Intrinsics.checkNotNullParameter(context, "fragment");
        Intrinsics.checkNotNullParameter(baseFolderName, "baseFolderName");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(callback, "param");
        Intrinsics.checkNotNullParameter(prefsName, "PREFS_NAME");
        this.context = context;
        this.baseFolderName = baseFolderName;
        this.fileName = fileName;
        this.callback = callback;
        this.prefsName = prefsName;

        logTag = "FirebaseJsonFileRead";
        metaDataStore = new FileMetaDataStore(context, prefsName);

    }


    /**
     * When checkForUpdate is false, the local path is returned even if the cache has expired; the
     * remote check runs only when it is true and the cache has expired.
     */
    private final void checkUpdate(boolean checkForUpdate) {

        Log.d(logTag,"isFileDoesntNeedUpdate: "+  checkForUpdate);
        if (checkForUpdate && metaDataStore .isCacheExpired()) {
            Log.d(logTag,"isFileDoesntNeedUpdate: NeedUpdate");

            fetchRemoteMetadata(getLocalFilePath());

        } else {
            Log.d(logTag,"isFileDoesntNeedUpdate: NoNeedToUpdate");

            callback.onSuccess(getLocalFilePath());
        }

    }

    private final void fetchRemoteMetadata(String localFilePath) {
        // Built before the asynchronous call so the success handler can start a download; it is
        // given the same callback, name and prefsName.
        FirebaseFileReader fileReader = new FirebaseFileReader(fileName, context, callback, prefsName);
        // getMetadata returns a Task, and later one of the two listeners runs, depending on
        // whether the fetch succeeded.
        new FirebaseStorageHelper().getStorageRef(getFireBaseFilePath()).getMetadata()
                .addOnSuccessListener((StorageMetadata metadata) ->
                        onMetadataReceived(this, localFilePath, fileReader, metadata)
                )
                .addOnFailureListener((Exception e) ->
                        onMetadataFailed(this, e)
                );
    }

        /**
         * Static helpers that take the loader explicitly; the lambdas in fetchRemoteMetadata pass
         * this into them.
         */
        private static final void onMetadataReceived(RemoteFileLoader loader, String localFilePath, FirebaseFileReader fileReader, StorageMetadata metadata) {
            Intrinsics.checkNotNullParameter(loader, "this$0");
            Intrinsics.checkNotNullParameter(localFilePath, "$localFilePath");
            Intrinsics.checkNotNullParameter(fileReader, "$reaedFragmentBase");
           Log.d(loader.getLogTag(), "isFileHasUpdate: ");
            Intrinsics.checkNotNullExpressionValue(metadata, "it");
            loader.compareFileSize(metadata, localFilePath, fileReader);
        }

            /**
             * A failed metadata fetch goes straight to onFailure, even though a local copy exists
             * on this path.
             */
            private static final void onMetadataFailed(RemoteFileLoader loader, Exception error) {
                Intrinsics.checkNotNullParameter(loader, "this$0");
                Intrinsics.checkNotNullParameter(error, "it");
                Log.d(loader.getLogTag(), "isFileHasUpdate: failed");
                loader.getCallback().onFailure(error);
            }

    // An unchanged remote size counts as no update; only the validation time is refreshed
    private final void compareFileSize(StorageMetadata fileMetaData, String localFilePath, FirebaseFileReader fileReader) {

        Log.d(logTag,"isFileHasUpdate:filesize " + fileMetaData.getSizeBytes() + " " + metaDataStore.getStoredFileSize());

        // Long.equals against the boxed stored value compares the numbers: remote 2048 and stored
        // 2048 are equal, but a stored 0 (never saved) differs from any non-zero size and forces a
        // download.
        if (Long.valueOf(fileMetaData.getSizeBytes()).equals(metaDataStore.getStoredFileSize())) {
            Log.d(logTag,"isFileHasUpdate: no change in file size, updated last validated time ");
            // Saving the current time restarts the cache duration, so the next remote check waits
            // a full period.
            metaDataStore.saveMetaData(fileMetaData.getSizeBytes(), System.currentTimeMillis());
            callback.onSuccess(localFilePath);
        } else {
            Log.d(logTag,"isFileHasUpdate: change in file");
             fileReader.readFromFirebase(getFile(), getFireBaseFilePath());
        }

    }

    public final void readFileContent(boolean checkForUpdate) {
         // Example: baseFolderName "scripts" and fileName "a.json" give the remote path
         // "scripts/a.json" and a local path of filesDir + "/scripts/a.json".
         this.setFireBaseFilePath(baseFolderName + "/" + fileName);
        this.setLocalFilePath(context.getFilesDir().getPath() + "/" + getFireBaseFilePath());
        Log.d(logTag, "readFileContent: file path1 " +  getFireBaseFilePath());
        Log.d(logTag, "readFileContent: file path2 " +  getLocalFilePath());
         this.setFile( (new File(getLocalFilePath())));
        // Existence is checked before connectivity, so an offline device still gets an existing
        // copy.
        if (metaDataStore.isFileExist(getFile())) {
            Log.d(logTag, "readFileContent: file exist");
            // Because the shared flag starts as true, this branch is taken even if no
            // NetworkMonitor was ever registered.
            if (NetworkMonitor.Companion.isConnected()) {
                Log.d(logTag, "readFileContent: file exist1");
                checkUpdate(checkForUpdate);
            } else {
                Log.d(logTag, "readFileContent: file exist2");
                callback.onSuccess(getLocalFilePath());

            }
        } else {
            if (NetworkMonitor.Companion.isConnected()) {
                Log.d(logTag, "readFileContent: file doesnt exist");
                FirebaseFileReader fileReader = new FirebaseFileReader(fileName, context, callback, prefsName);
                fileReader.readFromFirebase(getFile(), getFireBaseFilePath());
            } else {
                Log.d(logTag, "readFileContent: file exist3");
                // The exception has no message; callers can tell this case apart by its type.
                callback.onFailure(new FileUnavailableException());
            }
        }


    }

    /**
     * Getter and setter pairs follow Kotlin lateinit rules: reads throw until set, and setters
     * reject null.
     */
    public final File getFile() {
         File value = this.file;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("file");
         }

         return value;

    }

    public final void setFile(File file) {
       Intrinsics.checkNotNullParameter(file, "<set-?>");
         this.file = file;

    }

    public final String getFireBaseFilePath() {
         String value = this.fireBaseFilePath;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fireBaseFilePath");
         }

         return value;

    }

    public final void setFireBaseFilePath(String fireBaseFilePath) {
       Intrinsics.checkNotNullParameter(fireBaseFilePath, "<set-?>");
         this.fireBaseFilePath = fireBaseFilePath;

    }

    public final String getLocalFilePath() {
         String value = this.localFilePath;
         if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localFilePath");
         }

         return value;

    }

    public final void setLocalFilePath(String localFilePath) {
       Intrinsics.checkNotNullParameter(localFilePath, "<set-?>");
         this.localFilePath = localFilePath;

    }

    public final FileLoadCallback getCallback() {
         return this.callback;

    }

    protected final String getLogTag() {
        return this.logTag;
    }

    /**
     * Its constructor is package-private, so only code in this package can create one.
     */
    public static final class FileUnavailableException extends RuntimeException {

        FileUnavailableException() {
        }

        }


}
