package com.jallavel.com;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the app's own org.apache.http: Robolectric would load the few org.apache.http classes
 * Android still ships (SSLSocketFactory among them) from android-all ahead of the httpclient jar the app
 * is built with, so DefaultHttpClient fails on https; this loads the whole package from the jar.
 */
public class AppRunner extends RobolectricTestRunner {
    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The trailing dot matches the package and all its subpackages, and no other package that
        // merely shares the prefix.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
    }
}
