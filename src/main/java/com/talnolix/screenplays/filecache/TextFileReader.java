/*
 * Reads a whole text file into one string and delivers it through the callback: onSuccess gets the
 * content, and onFailure gets an IOException raised while opening or reading it. Lines are joined
 * with their line terminators dropped, so "a\nb\n" yields "ab". An empty file delivers "".
 */
package com.talnolix.screenplays.filecache;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class TextFileReader {


    private FileLoadCallback callback;

    public TextFileReader(FileLoadCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "param");
        this.callback = callback;
    }

    public final void readFile(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
         // Ref holders act as mutable locals shared with readNextLine, which stores each line it
         // reads in sCurrentLine.
         Ref.ObjectRef sCurrentLine = new Ref.ObjectRef();
        String output = "";
         Ref.ObjectRef bufferedReader = new Ref.ObjectRef();
         FileReader fileReader = null;
        try {
            fileReader = new FileReader(filePath);
            try {
                bufferedReader.element = new BufferedReader(fileReader);
                // The loop ends when readLine returns null at the end of the stream.
                while (readNextLine(sCurrentLine, bufferedReader) != null) {
                    Object line = sCurrentLine.element;
                    Intrinsics.checkNotNull(line);
                    output = Intrinsics.stringPlus(output,line);
                }
            } catch (IOException e) {
                this.callback.onFailure(e);
                return;
            }
        } catch (IOException e) {
            this.callback.onFailure(e);
            return;
        } finally {
            // Runs on every exit, including the returns after onFailure, and closes the
            // BufferedReader before the FileReader it wraps.
            try {
                BufferedReader reader = (BufferedReader)bufferedReader.element;
                if (reader != null) {
                    reader.close();
                }

                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                this.callback.onFailure(e);
            }

        }

        // Reached only when the file was read whole; a failure to open or read it returns after
        // onFailure.
        this.callback.onSuccess(output);
    }

    /**
     * Reads the next line, stores it in sCurrentLine and returns it, or null at the end of the
     * stream; bufferedReader must already hold an open reader.
     */
    private static final String readNextLine(Ref.ObjectRef sCurrentLine, Ref.ObjectRef bufferedReader) throws IOException {
        Intrinsics.checkNotNullParameter(sCurrentLine, "$sCurrentLine");
        Intrinsics.checkNotNullParameter(bufferedReader, "$bufferedReader");
        String line = ((BufferedReader)bufferedReader.element).readLine();

        return  (String) (sCurrentLine.element = line);
    }
}
