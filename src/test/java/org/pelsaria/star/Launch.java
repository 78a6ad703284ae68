package org.pelsaria.star;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main() of `mvn -q test-compile exec:java`: starts the app under Robolectric with the stand-in servers. */
public class Launch {
    public static void main(String[] args) {
        // Robolectric instruments the Android jars as they load, instead of using the
        // preinstrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(LaunchApp.class);
        // Each failure is printed with its stack trace before the exit code is chosen.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        // Robolectric's main thread is not a daemon
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
