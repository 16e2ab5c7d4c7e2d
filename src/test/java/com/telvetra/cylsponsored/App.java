/*
 * Drives the app under Robolectric the way a user moves through it. launch builds the launcher
 * activity from the package's launch intent, and next builds whatever activity the previous one
 * started. Both wait until the sponsor download's progress dialog is no longer showing. Each built
 * activity's controller is kept in screens, so next can pause, stop and destroy an activity that
 * finished itself. startStandIn must run first, so the sponsor requests made at start-up find a
 * local server on port 80.
 */
package com.telvetra.cylsponsored;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app as a user does, for the tests and the Launcher: start-up, and the screens it opens. */
final class App {

    /**
     * Keyed by activity instance. An entry leaves only when next finds that activity finishing, or
     * when launch clears the map.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /** Starts the sponsor API stand-in, stubs/SponsorServer.java, unless it already answers. */
    static synchronized void startStandIn() throws Exception {
        // Lets the tests and the Launcher share one server across runs. synchronized keeps two
        // callers from both finding no answer and starting it twice.
        if (standInAnswers()) {
            return;
        }
        String java = System.getProperty("java.home") + "/bin/java";
        // Runs the single-file source with the same JVM. The relative paths need the project's
        // folder as the working directory.
        Process server = new ProcessBuilder(java, "stubs/SponsorServer.java")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/sponsor-stand-in.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls up to 300 times at 100 ms, about 30 seconds. If nothing answers, it returns anyway
        // and callers go on without a server.
        for (int i = 0; i < 300 && !standInAnswers(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean standInAnswers() {
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts the manifest's launcher activity and lets its start-up finish. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telvetra.cylsponsored");
        // Drops the earlier run's controllers without destroying their activities.
        screens.clear();
        return open(intent);
    }

    /** Opens the screen that the activity started last, and ends the activity if it finished. */
    static Activity next(Activity activity) throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is opened once. If nothing was started the intent is null, and open throws
        // NullPointerException.
        Activity opened = open(shadowOf(activity).getNextStartedActivity());
        if (activity.isFinishing()) {
            // Only activities built by launch or next are in screens. For any other finishing
            // activity, remove gives null and this line throws.
            screens.remove(activity).pause().stop().destroy();
        }
        return opened;
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        screens.put(activity, controller);
        // start-up is over once the sponsor download's progress dialog is gone
        for (int i = 0; i < 300 && downloading(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    private static boolean downloading() {
        // Only the latest dialog is checked, so a screen that shows no dialog returns at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }
}
