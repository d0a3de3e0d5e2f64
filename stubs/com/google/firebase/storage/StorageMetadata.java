// Stand-in for Firebase Storage's object metadata; getSizeBytes() is the object's size in bytes.
package com.google.firebase.storage;

public class StorageMetadata {
    private final long size;

    StorageMetadata(long size) {
        this.size = size;
    }

    public long getSizeBytes() {
        return size;
    }
}
