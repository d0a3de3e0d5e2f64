/*
 * Reports a file load's outcome: a result string, or the failure.
 */
package com.talnolix.screenplays.filecache;

public interface FileLoadCallback {
    void onSuccess(String output);
    void onFailure(Exception e);

}
