package com.jallavel.com;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * On a device Retrofit hands its callbacks to the main thread, where the screens toast and touch views;
 * off Android (Robolectric's JVM) it would use OkHttp's threads. Applied to every run by robolectric.properties.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class MainThreadCallbacks {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        // Posting to the main looper runs Retrofit callbacks on the view thread, when the test
        // lets the looper run.
        return new Handler(Looper.getMainLooper())::post;
    }
}
