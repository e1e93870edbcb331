package com.nordavik.school.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command's main class: Robolectric only runs inside its JUnit runner, so this runs the
 * one class that starts the app's launcher activity against the stand-in server.
 */
public class LaunchApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LauncherScreen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
