// Stand-in for Firebase Storage's object reference, under the shrunk name the app calls. The bucket is a
// folder on this machine, named by the system property firebase.storage.bucket (default stubs/bucket):
// objects are its files, a download copies one, and a missing one fails.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class b0 {
    private final File object;

    public b0(String path) {
        object = new File(System.getProperty("firebase.storage.bucket", "stubs/bucket"), path);
    }

    /** Downloads the object into the given file. */
    public c0 e(File destination) {
        try {
            if (!object.isFile()) {
                throw new FileNotFoundException("Object does not exist at location: " + object);
            }
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new c0(Tasks.forResult(new t.a()));
        } catch (IOException e) {
            return new c0(Tasks.forException(e));
        }
    }

    /** The object's metadata. */
    public Task<StorageMetadata> f() {
        if (!object.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + object));
        }
        return Tasks.forResult(new StorageMetadata(object.length()));
    }
}
