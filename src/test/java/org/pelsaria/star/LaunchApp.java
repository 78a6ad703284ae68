package org.pelsaria.star;

import android.app.Activity;

import java.util.List;

import org.junit.Test;

/** The app's start under its host, Robolectric: run by {@link Launch}, prints the first main screen. */
public class LaunchApp extends StarTest {

    @Test
    public void launch() throws Exception {
        Activity screen = startApp(true);
        // the home tab asks the server for banners, menus, news and courses
        long until = System.currentTimeMillis() + 3000;
        // This waits a fixed three seconds, not for a condition, so replies slower than that are
        // not printed.
        waitUntil(() -> System.currentTimeMillis() > until);
        System.out.println("Screen: " + screen.getClass().getName());
        List<String> texts = texts(screen);
        for (String text : texts) {
            // Newlines become spaces so each text prints on one line.
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
