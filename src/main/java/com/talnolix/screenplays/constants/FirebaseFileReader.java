/*
 * Downloads a Firebase Storage object into a temporary file, copies it to a caller-chosen
 * destination, records the copy's size and time in a FileMetaDataStore named by prefsName, and
 * reports the result through FileLoadCallback. readFromFirebase only starts the download; the
 * success listener copies, saves metadata and calls onSuccess, the failure listener calls
 * onFailure, and both delete the temp file.
 */
package com.talnolix.screenplays.constants;

import android.content.Context;
import android.util.Log;

import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;
import com.talnolix.screenplays.filecache.FileCopier;
import com.talnolix.screenplays.filecache.FileLoadCallback;
import com.talnolix.screenplays.filecache.FileMetaDataStore;
import com.talnolix.screenplays.storage.FirebaseStorageHelper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

public class FirebaseFileReader {
    private final String tag;

    private final FileMetaDataStore prefs;
    private String fileName;
    private Context context;
    private FileLoadCallback callback;
    private final String prefsName;

    public FirebaseFileReader(String fileName, Context context, FileLoadCallback callback, String prefsName) {
        this.fileName = fileName;
        this.context = context;
        this.callback = callback;
        this.prefsName = prefsName;
        this.tag = "ReadFromFirebase";
        this.prefs = new FileMetaDataStore(this.context, this.prefsName);
    }

    public final void readFromFirebase( File file, String fireBaseFilePath) {
        try {
            Log.d(this.tag, "readFromFirbase: readingfrom firbasee " + FilenameUtils.getBaseName(this.fileName));
            Log.d(this.tag, "firebasePathp " + fireBaseFilePath);
            StorageReference fileRef = new FirebaseStorageHelper().getStorageRef(fireBaseFilePath);
            // createTempFile adds random characters to the base name, so two downloads of the same
            // fileName get separate temp files in the default temp directory.
            File localFile = File.createTempFile(FilenameUtils.getBaseName(this.fileName), ".json");
            FileDownloadTask downloadTask = fileRef.getFile(localFile);
            // Listeners added without an executor run on the main thread, so the copy and the
            // callbacks happen there.
            downloadTask.addOnSuccessListener(snapshot -> {
                Log.d(FirebaseFileReader.this.getTag(), "readFromFirbase: addOnSuccessListener");
                saveDownloadedFile(localFile, file);
                // Runs after saveDownloadedFile returns, and that method catches IOException
                // itself, so the temp file is also removed after a failed copy.
                localFile.delete();
            });
            downloadTask.addOnFailureListener(exception -> {
                Log.d(FirebaseFileReader.this.getTag(), "readFromFirbase: addOnFailureListener" + exception.getStackTrace());
                localFile.delete();
                FirebaseFileReader.this.getCallback().onFailure(exception);
            });
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only satisfies the compiler, and the
            // original throwable, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    private void saveDownloadedFile(File localFile, File destFile) {
        try {
            // An IOException here skips both the metadata update and onSuccess, so stored metadata
            // only ever describes a completed copy.
            new FileCopier().copyFile(localFile, destFile);
            // Update metadata and notify callback
            prefs.saveMetaData(destFile.length(), System.currentTimeMillis());
            callback.onSuccess(destFile.getAbsolutePath());
        } catch (IOException e) {
            callback.onFailure(e);
        }
    }

    public final FileLoadCallback getCallback() {
        return this.callback;
    }

    protected final String getTag() {
        return this.tag;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
