/*
 * Builds a new StorageReference for the given object path on each call; nothing is cached or
 * checked here.
 */
package com.talnolix.screenplays.storage;

import com.google.firebase.storage.StorageReference;

/**
 * Hands out references to the objects of the app's storage bucket.
 */
public class FirebaseStorageHelper {

    public StorageReference getStorageRef(String path) {
        return new StorageReference(path);
    }
}
