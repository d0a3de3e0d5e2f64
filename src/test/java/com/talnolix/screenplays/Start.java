/*
 * Boots the app under Robolectric as a launcher would and records the home screen it reaches.
 * WorkManager is set up first, then the splash activity is built and the main looper is pumped
 * until the splash starts another activity and until no work is enqueued, running or blocked. Only
 * then is MainActivity built from the splash's own intent. After one more looper pass, the decor
 * view is walked for visible texts and drawn into a PNG under target.
 */
package com.talnolix.screenplays;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.talnolix.screenplays.setup.MainActivity;
import com.talnolix.screenplays.setup.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a device does: the launcher activity under Robolectric, the enqueued work
 * and the main looper run until the home screen shows; prints its texts and saves a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // A device's androidx.startup provider does this; Robolectric creates no providers, and
        // leaves the application's process name unset, which a device sets to the package name.
        Application app = RuntimeEnvironment.getApplication();
        // The guard keeps a WorkManager already set up in this process, because initialize throws
        // if it is called a second time.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build());
        }
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next;
        // getNextStartedActivity consumes the intent, so it is kept in next; the loop ends only
        // when the splash has started something.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            runMainLooper();
        }
        // Finished, failed and cancelled work all count as done, since the query asks only for
        // enqueued, running or blocked work.
        while (!workDone()) {
            runMainLooper();
        }
        // This pass delivers main-thread callbacks posted as the last work finished.
        runMainLooper();
        // Built from the captured intent, so its extras reach MainActivity as they would on a
        // device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        runMainLooper();

        View window = main.getWindow().getDecorView();
        printTexts(window);
        // A window with zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in native graphics mode.
        window.draw(new Canvas(picture));
        // The path is relative to the working directory; FileOutputStream does not create a
        // missing target folder.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: " + png);
    }

    /**
     * Runs every task now due on the main looper, then sleeps 50 ms so WorkManager's background
     * threads can progress before the next check.
     */
    private static void runMainLooper() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    /**
     * Blocks on the query's future; an empty list means nothing is waiting, running or held back
     * by a prerequisite.
     */
    private static boolean workDone() throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfos(WorkQuery.fromStates(
                WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)).get().isEmpty();
    }

    /**
     * Depth-first walk that skips an invisible or gone view together with all its children and
     * prints each non-empty text in tree order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
