// Stand-in for Firebase Storage's download task, under the shrunk names the app calls: k adds a success
// listener, h a failure listener; both run on the main thread, as the served Task's do.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class c0 {
    private final Task<t.a> task;

    c0(Task<t.a> task) {
        this.task = task;
    }

    public c0 k(OnSuccessListener<? super t.a> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    public c0 h(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }
}
