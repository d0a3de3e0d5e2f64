// Stand-in for Firebase Storage's download task: addOnSuccessListener and addOnFailureListener add
// listeners that run on the main thread, as the served Task's do; TaskSnapshot is what a success
// listener is handed.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class FileDownloadTask {
    private final Task<TaskSnapshot> task;

    FileDownloadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    /**
     * Carries nothing here; the library's snapshot also reports byte counts.
     */
    public static class TaskSnapshot {
    }
}
