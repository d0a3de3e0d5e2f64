// Stand-in for Firebase Storage's object reference. The bucket is a folder on this machine, named by
// the system property firebase.storage.bucket (default stubs/bucket): objects are its files, a
// download copies one, and a missing one fails.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File object;

    /**
     * Built directly from a path here; the library hands references out from FirebaseStorage.
     */
    public StorageReference(String path) {
        object = new File(System.getProperty("firebase.storage.bucket", "stubs/bucket"), path);
    }

    /** Downloads the object into the given file. */
    public FileDownloadTask getFile(File destination) {
        // Copies at once on the calling thread and fails with a plain IOException, whereas the
        // library downloads in the background and fails with StorageException.
        try {
            if (!object.isFile()) {
                throw new FileNotFoundException("Object does not exist at location: " + object);
            }
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(e));
        }
    }

    /** The object's metadata. */
    public Task<StorageMetadata> getMetadata() {
        if (!object.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + object));
        }
        return Tasks.forResult(new StorageMetadata(object.length()));
    }
}
