/*
 * Keeps two long values for one cached file in private SharedPreferences: its stored size and the
 * time it was last validated. saveMetaData writes both values, while getStoredFileSize and
 * isCacheExpired read them back. A missing key reads as 0, so before the first save the stored
 * size is 0 and the cache counts as expired. isFileExist only checks the local file on disk.
 */
package com.talnolix.screenplays.filecache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnolix.screenplays.constants.ScreenplayConstants;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public class FileMetaDataStore {

    private Context context;
    private final String prefsName;
    private final String tag = "FileMetaData";

    private final SharedPreferences prefs;

    public FileMetaDataStore(Context context, String prefsName) {
        Intrinsics.checkNotNullParameter(context, "fragment");
        Intrinsics.checkNotNullParameter(prefsName, "PREFS_NAME");
        this.context = context;
        this.prefsName = prefsName;
        // Instances built with the same prefsName read and write the same stored values.
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "fragment.getSharedPrefer…ME, Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
    }


    public final long getStoredFileSize() {

        // Returns 0 when nothing has been saved, and a remote size of 0 would then compare equal
        // to it.
        long fileSize = prefs.getLong(ScreenplayConstants.Companion.getFilePathKey(),0);
        return fileSize;
    }

    // True once the cache duration has passed since the last validation
    public final boolean isCacheExpired() {
        long lastValidatedTimeInMill= prefs.getLong(ScreenplayConstants.Companion.getBaseFileModifiedSizeKey(), 0);
        long currentTimeInMill = System.currentTimeMillis();
        // Example: last validated at 1,000 ms with a 500 ms duration is expired only when now is
        // past 1,500; exactly 1,500 still counts as valid.
        boolean isExpired =  (currentTimeInMill > (lastValidatedTimeInMill+ScreenplayConstants.Companion.getCacheDurationMillis()));
        Log.d("isFileTwoWeeksOld", "isFileTwoWeeksOld AA " +  (currentTimeInMill > (lastValidatedTimeInMill+ScreenplayConstants.Companion.getCacheDurationMillis())));
        Log.d("isFileTwoWeeksOld", "isFileTwoWeeksOld BB " +  currentTimeInMill +"-> "+ScreenplayConstants.Companion.getCacheDurationMillis());
        Log.d("isFileTwoWeeksOld", "isFileTwoWeeksOld CC " +  currentTimeInMill +" " +lastValidatedTimeInMill);
        return isExpired;
    }

    /**
     * Only checks existence; the file's age and size play no part here.
     */
    public final boolean isFileExist(File file) {
        Intrinsics.checkNotNullParameter(file, "contentModelObj");
        boolean isFileExist = file.exists();

        Log.d(tag, "isFileExist: exist" + isFileExist);
        return isFileExist;
    }

    /**
     * The time goes under the key isCacheExpired reads and the size under the key
     * getStoredFileSize reads; both pairs must stay matched. apply writes in the background.
     */
    public final void saveMetaData(long fileSizeInBits, long lastValidatedTimeInMill) {

       SharedPreferences.Editor editor;
       editor = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPref.edit()");
        editor.putLong(ScreenplayConstants.Companion.getBaseFileModifiedSizeKey(), lastValidatedTimeInMill);
        // Despite the parameter name, RemoteFileLoader passes StorageMetadata.getSizeBytes, so the
        // stored value is a byte count.
        editor.putLong(ScreenplayConstants.Companion.getFilePathKey(), fileSizeInBits);
        editor.apply();
    }
}
