package com.jallavel.com;

import android.app.Activity;

import com.jallavel.com.Activity.Splash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): launches Splash under Robolectric, the Android host here, lets the app
 * run as on a device against the stand-ins of stubs/, and reports the screen it reaches with a screenshot.
 */
public class Start {
    public static void main(String[] args) {
        // Runs Device through JUnit so Robolectric's runner hosts the app from a plain main
        // method.
        org.junit.runner.Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        // Exit code is 0 only when the run succeeded, else 1; each failure's trace goes to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host that Robolectric runs the app in. */
    @RunWith(AppRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {
        @Test
        public void start() throws Exception {
            AppHost.startStubs();
            Activity screen = AppHost.follow(AppHost.launch(Splash.class, null), 3000);
            // The screenshot goes under target/.
            File png = AppHost.screenshot(screen, new File("target/start-screen.png"));
            System.out.println("Screen reached: " + screen.getClass().getName() + " (screenshot: " + png.getPath() + ")");
        }
    }
}
