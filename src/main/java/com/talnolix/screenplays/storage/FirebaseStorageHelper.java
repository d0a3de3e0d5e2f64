package com.talnolix.screenplays.storage;

import com.google.firebase.storage.b0;

/**
 * Hands out references to the objects of the app's storage bucket.
 */
public class FirebaseStorageHelper {

    public b0 getStorageRef(String path) {
        return new b0(path);
    }
}
