/*
 * Runs RemoteFileLoader against a local folder that serves as the storage bucket and checks each
 * path through it. The paths are: file missing or present, online or offline, metadata fresh or
 * stale, and remote size the same or different. Failures in the metadata request, the copy and the
 * read are covered too. The shared callback records either the path or the exception, and load()
 * waits for one of them. The FileMetaDataStore under the same preference name reads the size and
 * time that the loader saved.
 */
package com.talnolix.screenplays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnolix.screenplays.connectivity.NetworkMonitor;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.filecache.FileLoadCallback;
import com.talnolix.screenplays.filecache.FileMetaDataStore;
import com.talnolix.screenplays.filecache.RemoteFileLoader;
import com.talnolix.screenplays.filecache.TextFileReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RemoteFileLoaderTest {

    private static final String PREFS = "screenplays";
    private static final long DURATION = ScreenplayConstants.Companion.getCacheDurationMillis();
    /**
     * The remote object as the loader sees it: folder AnnaUniv/basefile and name screenplays.json,
     * as passed in load().
     */
    private final File bucketFile = new File("stubs/bucket/AnnaUniv/basefile/screenplays.json");

    @Rule
    public TemporaryFolder emptyBucket = new TemporaryFolder();

    private String path;
    private Exception failure;
    private FileMetaDataStore store;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        store = new FileMetaDataStore(TestHost.app(), PREFS);
    }

    private final FileLoadCallback callback = new FileLoadCallback() {
        @Override
        public void onSuccess(String output) {
            path = output;
        }

        @Override
        public void onFailure(Exception e) {
            failure = e;
        }
    };

    private void load() throws Exception {
        new RemoteFileLoader(TestHost.app(), "AnnaUniv/basefile", "screenplays.json", callback, PREFS).readFileContent(true);
        // Returns once either callback field is set, so each test reads the outcome after the
        // loader has finished.
        TestHost.runUntil(() -> path != null || failure != null);
    }

    private File local() {
        return TestHost.dataFile("screenplays.json");
    }

    private void noBucket() {
        // Points the bucket at an empty temporary folder, so any remote request finds no object; a
        // test that still succeeds made no such request.
        System.setProperty("firebase.storage.bucket", emptyBucket.getRoot().getPath());
    }

    @Test
    public void missingOnlineDownloadsAndRecordsSizeAndTime() throws Exception {
        load();

        assertEquals(local().getAbsolutePath(), path);
        assertArrayEquals(Files.readAllBytes(bucketFile.toPath()), Files.readAllBytes(local().toPath()));
        assertEquals(bucketFile.length(), store.getStoredFileSize());
        // The saved time is now, so the cache counts as fresh right after a download.
        assertFalse(store.isCacheExpired());
    }

    @Test
    public void missingOfflineFails() throws Exception {
        // Offline with no local copy, there is nothing to return.
        NetworkMonitor.setConnected(false);

        load();

        assertTrue(failure instanceof RemoteFileLoader.FileUnavailableException);
        assertFalse(local().exists());
    }

    @Test
    public void presentOfflineGivesTheLocalPath() throws Exception {
        TestHost.writeDataFile("screenplays.json", "[]");
        NetworkMonitor.setConnected(false);

        load();

        assertEquals(local().getPath(), path);
        // Offline, the present file is returned untouched.
        assertEquals("[]", new String(Files.readAllBytes(local().toPath())));
    }

    @Test
    public void presentAndFreshGivesTheLocalPathWithoutRemoteCall() throws Exception {
        TestHost.writeDataFile("screenplays.json", "[]");
        // Size 2 matches the two bytes of "[]" and the time is now, so the cache is fresh.
        store.saveMetaData(2, System.currentTimeMillis());
        noBucket();

        load();

        assertEquals(local().getPath(), path);
    }

    @Test
    public void staleWithTheSameRemoteSizeRefreshesTheTime() throws Exception {
        TestHost.writeDataFile("screenplays.json", new String(Files.readAllBytes(bucketFile.toPath())));
        // One minute past the cache duration makes the metadata stale, while the size still
        // matches the remote object.
        store.saveMetaData(bucketFile.length(), System.currentTimeMillis() - DURATION - 60_000);

        load();

        assertEquals(local().getPath(), path);
        // With equal sizes the file is kept and only the time is saved again, so the cache is
        // fresh once more.
        assertFalse(store.isCacheExpired());
    }

    @Test
    public void staleWithAnotherRemoteSizeDownloadsAgain() throws Exception {
        TestHost.writeDataFile("screenplays.json", "[]");
        // The stored size of 2 differs from the remote length, so the stale copy is replaced.
        store.saveMetaData(2, System.currentTimeMillis() - DURATION - 60_000);

        load();

        assertArrayEquals(Files.readAllBytes(bucketFile.toPath()), Files.readAllBytes(local().toPath()));
        assertEquals(bucketFile.length(), store.getStoredFileSize());
        assertFalse(store.isCacheExpired());
    }

    @Test
    public void failedMetadataRequestReachesOnFailure() throws Exception {
        TestHost.writeDataFile("screenplays.json", "[]");
        store.saveMetaData(2, System.currentTimeMillis() - DURATION - 60_000);
        // Stale metadata forces a remote request, and the empty bucket makes that request fail.
        noBucket();

        load();

        assertTrue(failure != null);
        assertEquals(null, path);
    }

    @Test
    public void failedCopyReachesOnFailure() throws Exception {
        // A folder stands where the downloaded file is to be copied.
        assertTrue(local().mkdirs());

        load();

        assertTrue(failure instanceof IOException);
        assertEquals(null, path);
    }

    @Test
    public void missingFileIsReadAsAFailureOnly() {
        // The read goes straight to TextFileReader with the same callback, and the missing file
        // must call only onFailure.
        new TextFileReader(callback).readFile(local().getPath());

        assertTrue(failure instanceof IOException);
        assertEquals(null, path);
    }

    @Test
    public void metadataIsOldOnlyPastTheCacheDuration() {
        // With nothing saved yet, the cache counts as expired.
        assertTrue(store.isCacheExpired());
        // With a duration D, a time of now - D + 60 s is a minute short of D old, so the cache is
        // still fresh; now - D - 60 s is a minute past it.
        store.saveMetaData(1, System.currentTimeMillis() - DURATION + 60_000);
        assertFalse(store.isCacheExpired());
        store.saveMetaData(1, System.currentTimeMillis() - DURATION - 60_000);
        assertTrue(store.isCacheExpired());
    }
}
