/*
 * Gives Robolectric tests what a device process would give. Each test calls newProcess first,
 * which drops the WorkManager and database singletons, goes online, resets the click throttle and
 * the bucket override, and advances the clock. Tests then launch MainActivity, drive the main
 * looper with idle, pass or runUntil, and find and tap views by their text. seed enqueues a worker
 * and waits until its Room table holds as many rows as the matching JSON array in the local bucket
 * folder has elements, counting rows with rows.
 */
package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.talnolix.screenplays.connectivity.NetworkMonitor;
import com.talnolix.screenplays.constants.ClickThrottle;
import com.talnolix.screenplays.room.AppDatabase;
import com.talnolix.screenplays.roomfestival.AppFilmFestivalDaoDatabase;
import com.talnolix.screenplays.roomforeign.AppForeignDatabase;
import com.talnolix.screenplays.roomwebsites.AppWbsitesDatabase;
import com.talnolix.screenplays.setup.MainActivity;

import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Does a device's part for the tests: a fresh process state, WorkManager, the main looper. */
final class TestHost {
    private TestHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new process: no singletons left from an earlier test, online, WorkManager initialised. */
    static void newProcess() throws Exception {
        // Both static WorkManager instances are nulled because initialize throws while one is left
        // from an earlier test.
        for (String field : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            clearStatic(WorkManagerImpl.class, field);
        }
        WorkManager.initialize(app(), new Configuration.Builder().setDefaultProcessName(app().getPackageName()).build());
        // Two databases expose setInstance; the other two are cleared through a field named
        // instance, so renaming that field makes clearStatic throw NoSuchFieldException.
        AppDatabase.setInstance(null);
        AppFilmFestivalDaoDatabase.setInstance(null);
        clearStatic(AppForeignDatabase.class, "instance");
        clearStatic(AppWbsitesDatabase.class, "instance");
        NetworkMonitor.setConnected(true);
        ClickThrottle.setLastClickTime(0);
        // Clearing the property sends storage back to the default stubs/bucket folder after a test
        // that pointed it elsewhere.
        System.clearProperty("firebase.storage.bucket");
        // A device has been up for a while: the click throttles start open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * Works only on static fields, since setting with a null target throws for an instance field;
     * setAccessible opens private fields first.
     */
    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Checked once before any looper work, so a condition that already holds returns at once.
        // Otherwise it allows at most 1000 rounds with a 20 ms sleep each, about 20 s plus looper
        // time, before failing with timed out.
        boolean holds = condition.getAsBoolean();
        for (int i = 0; i < 1000 && !holds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            holds = condition.getAsBoolean();
        }
        assertTrue("timed out", holds);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass, e.g. beyond a click throttle or a debounce. */
    static void pass(Duration duration) {
        // idleFor advances the paused clock and runs the tasks that fall due in that span, while
        // idle runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static MainActivity launchMain() {
        // Starts with a bare intent, so no extras arrive from a splash screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper before the activity is handed back.
        idle();
        return main;
    }

    /** The screen the home container shows now. */
    static Fragment shownScreen(MainActivity main) {
        // The activity's container holds a fragment whose child manager uses the same container
        // id; a null outer fragment throws NullPointerException here.
        Fragment container = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return container.getChildFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the first view that shows the text, as a user taps a labelled button. */
    static boolean clickText(View view, String text) {
        // Compares the whole text, ignoring case, and checks no visibility. A match whose
        // performClick returns false lets the search go on to later views.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static File dataFile(String name) {
        return new File(app().getFilesDir(), "AnnaUniv/basefile/" + name);
    }

    static File writeDataFile(String name, String json) throws Exception {
        File file = dataFile(name);
        // mkdirs creates AnnaUniv/basefile under the files folder when it is missing; Files.write
        // then replaces any earlier content.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static int bucketRows(String file) throws Exception {
        // This path is relative to the working directory and ignores the firebase.storage.bucket
        // property, so it always counts the default bucket's copy.
        try (FileReader reader = new FileReader("stubs/bucket/AnnaUniv/basefile/" + file)) {
            return JsonParser.parseReader(reader).getAsJsonArray().size();
        }
    }

    /** Counts the table's rows, or with a condition ("persons WHERE film LIKE ?") the rows it holds for. */
    static int rows(RoomDatabase database, String table, Object... args) {
        // The table text follows COUNT(*) FROM as written, so a WHERE clause can ride along, with
        // args bound to its ? placeholders.
        try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table, args)) {
            // COUNT(*) always yields exactly one row, so moveToFirst needs no check.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Runs the worker through WorkManager until its database holds the bucket file's rows. */
    static void seed(Class<? extends ListenableWorker> worker, Supplier<RoomDatabase> database,
                             String table, String file) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager.getInstance(TestHost.app()).enqueue(request);
        // The target is fixed before waiting: for a file of 12 objects, the wait ends at SUCCEEDED
        // with exactly 12 rows.
        int expected = bucketRows(file);
        TestHost.runUntil(() -> {
            try {
                // database is read anew on each check, which picks up an instance the worker
                // creates after the singletons were cleared.
                return WorkManager.getInstance(TestHost.app()).getWorkInfoById(request.getId()).get().getState()
                        == WorkInfo.State.SUCCEEDED && rows(database.get(), table) == expected;
            } catch (Exception e) {
                // A BooleanSupplier cannot throw the future's checked exceptions, so they are
                // wrapped.
                throw new IllegalStateException(e);
            }
        });
        assertEquals(expected, rows(database.get(), table));
    }

    static View itemView(RecyclerView list, int position) {
        // Lays out 1080 pixels wide and up to 20000 tall so that the holders for visible positions
        // are bound; a position not laid out gives a null holder, and itemView then throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
