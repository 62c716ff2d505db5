package com.jallavel.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.jallavel.com.Activity.Login;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app's screens under Robolectric the way a device would: real time, started screens followed. */
public final class AppHost {
    private static boolean stubsStarted;

    private AppHost() {
    }

    /** Starts the stand-in servers of stubs/server (once per JVM). */
    public static synchronized void startStubs() throws Exception {
        if (stubsStarted) return;
        Process p = new ProcessBuilder("bash", "stubs/server/start.sh").inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("stubs/server/start.sh failed");
        stubsStarted = true;
    }

    /** The stand-in's seed user (stubs/server/data.json). */
    public static final String SEED_MOBILE = "9876543210", SEED_PASSWORD = "1234";

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Gives the device a location fix (GPSTracker reads it), e.g. near the stand-in's stores: 26.91, 75.79. */
    public static void setLocation(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, location);
        }
    }

    /** Signs in through the Login screen as a person would; returns the screen reached (Home on success). */
    public static Activity signIn(String mobile, String password) throws Exception {
        startStubs();
        setLocation(26.91, 75.79);
        Login login = launch(Login.class, null);
        ((TextView) login.findViewById(R.id.moblie_number)).setText(mobile);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity[] next = new Activity[1];
        until(() -> {
            try {
                return (next[0] = next(login)) != null;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }, 15000);
        return next[0] == null ? login : next[0];
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** GETs a URL (the hosts file sends the code's hosts to the stand-ins) and returns the body. */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The texts the SMS stand-in received for a number, oldest first. */
    public static JSONArray sms(String mobile) throws Exception {
        return new JSONArray(get("http://temp.91bulksms.com/messages?mobile=" + mobile));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return (intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent)).setup().get();
    }

    /** Lets the main looper run for about ms of real time, its clock moving with it. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds; false when ms of real time pass first. */
    public static boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            step();
        }
        return true;
    }

    private static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The screen the given one (or the application) started last, launched with its intent; null if none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Runs the app from the given screen, following each screen it starts, until ms pass with none started. */
    public static Activity follow(Activity top, long ms) throws ClassNotFoundException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < ms) {
            step();
            Activity next = next(top);
            if (next != null) {
                top = next;
                quietSince = System.currentTimeMillis();
            }
        }
        return top;
    }

    /** Draws the screen's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
