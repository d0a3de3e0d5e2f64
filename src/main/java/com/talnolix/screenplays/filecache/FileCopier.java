/*
 * Copies the bytes of one file to another path through file channels, creating the destination's
 * parent folders and the empty file first when it does not exist. If the source is missing, the
 * call returns without copying and without throwing.
 */
package com.talnolix.screenplays.filecache;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/** @noinspection ResultOfMethodCallIgnored*/
public class FileCopier {

    public final void copyFile(File sourceFile, File destFile) throws IOException {
        Intrinsics.checkNotNullParameter(sourceFile, "sourceFile");
        Intrinsics.checkNotNullParameter(destFile, "destFile");
        if (!sourceFile.exists()) {
            return;
        }

        if (!destFile.exists()) {
            Log.d("TAG", "addFileContent: assetFilePath "+ destFile.getPath());
            File destFolder = new File(destFile.getParent());
            // Results of mkdirs and createNewFile are ignored; opening the output stream below
            // creates the file anyway if its folder exists.
            destFolder.mkdirs();
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = (new FileInputStream(sourceFile)).getChannel();
            // Opening a FileOutputStream truncates an existing destination, so its old content is
            // replaced, not appended to.
            destination = (new FileOutputStream(destFile)).getChannel();
            if (destination != null && source != null) {
                destination.transferFrom(source, 0L, source.size());
            }
        } finally {
            if (source != null) {
                source.close();
            }

            if (destination != null) {
                destination.close();
            }
        }

    }
}
