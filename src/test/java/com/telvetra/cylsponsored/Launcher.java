/*
 * Runs as a plain Java program that shows what the app's first screen displays. main hands the
 * nested Start test to JUnit so Robolectric can host the app. Start brings up the local sponsor
 * server, launches the app through App, and prints the first screen's visible, non-empty texts,
 * walking the view tree depth first. Failures go to standard error with their stack traces and
 * give exit code 1.
 */
package com.telvetra.cylsponsored;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host, Robolectric, and prints the texts that its first screen shows. */
public class Launcher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            App.startStandIn();
            Activity activity = App.launch();
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // Returning before the children means a hidden view hides its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
