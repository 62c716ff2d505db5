package com.jallavel.com;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.jallavel.com.Activity.Login;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

/** Runs the app's screens under Robolectric the way a device would: real time, started screens followed. */
public final class AppHost {
    /**
     * startStubs is synchronized and sets this flag, so the script runs once per JVM, even across
     * test classes.
     */
    private static boolean stubsStarted;

    private AppHost() {
    }

    /** Starts the stand-in servers of stubs/server (once per JVM). */
    public static synchronized void startStubs() throws Exception {
        if (stubsStarted) return;
        // The script must exit 0 only once the servers answer, because tests call them right after
        // this returns.
        Process p = new ProcessBuilder("bash", "stubs/server/start.sh").inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("stubs/server/start.sh failed");
        stubsStarted = true;
    }

    /** The stand-in's seed user (stubs/server/data.json). */
    public static final String SEED_MOBILE = "9876543210", SEED_PASSWORD = "1234";

    /** The app's backend at the stand-in. */
    public static final String API = "http://shop.example/AndroidClass/";

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Gives the device a location fix (GPSTracker reads it), e.g. near the stand-in's stores: 26.91, 75.79. */
    public static void setLocation(double lat, double lng) {
        // Permission is granted first so GPSTracker's location calls succeed. Both providers get
        // the same fix, so the order in which they are read doesn't matter.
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
        // The fix is set before Login launches, so every screen that follows finds it.
        setLocation(26.91, 75.79);
        Login login = launch(Login.class, null);
        type(login, R.id.moblie_number, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.btn_login).performClick();
        // This is null when Login starts nothing within 15 s, e.g. on a wrong password, and Login
        // itself is then returned.
        Activity next = nextScreen(login);
        return next == null ? login : next;
    }

    /** Signed in as Login leaves it: the seed user's id and a location near the stores. */
    public static void signedIn() throws Exception {
        startStubs();
        setLocation(26.91, 75.79);
        // No request is made here, so the server must still know user id 1 for the calls that
        // follow.
        prefs().edit().putString("id", "1").putString("name", "Asha Verma").putString("contact", SEED_MOBILE)
                .putString("latitude", "26.91").putString("longitude", "75.79").commit();
    }

    /** A random mobile number starting with 7 or 8, likely unknown to the stand-in. */
    public static String newMobile() {
        // %09d pads to nine digits, so the number always has ten: 42 gives "7000000042" or
        // "8000000042".
        return (ThreadLocalRandom.current().nextBoolean() ? "7" : "8") + String.format("%09d", ThreadLocalRandom.current().nextInt(1_000_000_000));
    }

    /** Registers a user with the stand-in; fields adds more "&key=value" pairs. Returns the stand-in's reply. */
    public static JSONObject register(String mobile, String password, String fields) throws Exception {
        // Values go into the query string as given, so fields must already be URL-encoded, as
        // "%20" in signInNewUser is.
        return json(API + "user_register.php?contact=" + mobile + "&password=" + password + fields);
    }

    /** Registers a fresh user with the stand-in, signs in through Login and waits for Home's wallet and charges. */
    public static Activity signInNewUser() throws Exception {
        startStubs();
        String mobile = newMobile();
        register(mobile, "1234", "&name=Test%20Buyer");
        Activity home = signIn(mobile, "1234");
        // Tests that read the wallet or charges need both of these preferences present.
        assertTrue(until(() -> prefs().contains("shopping_balance") && prefs().contains("tds"), 15000));
        return home;
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Runs until the latest toast reads text; false when 15 s pass first. */
    public static boolean awaitToast(String text) {
        return until(() -> text.equals(lastToast()), 15000);
    }

    /** GETs a URL (the hosts file sends the code's hosts to the stand-ins) and returns the body's bytes. */
    public static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** GETs a URL, as bytes(url), and returns the body. */
    public static String get(String url) throws Exception {
        return new String(bytes(url), StandardCharsets.UTF_8);
    }

    /** GETs a URL, as bytes(url), and returns the body as a JSON object. */
    public static JSONObject json(String url) throws Exception {
        return new JSONObject(get(url));
    }

    /** The texts the SMS stand-in received for a number, oldest first. */
    public static JSONArray sms(String mobile) throws Exception {
        return new JSONArray(get("http://temp.91bulksms.com/messages?mobile=" + mobile));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the screen is showing and its first requests
        // are under way.
        return (intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent)).setup().get();
    }

    /** Lets the main looper run for about ms of real time, its clock moving with it. */
    public static void run(long ms) {
        // This is a do-while, so at least one step runs even when ms is 0.
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds; false when ms of real time pass first. */
    public static boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked first, so one that already holds returns true without running
        // the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            step();
        }
        return true;
    }

    private static void step() {
        try {
            // Sleeping in real time lets network threads progress. The main looper's clock then
            // moves by the same 20 ms, so posted delays fire about when a device would fire them.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The screen the given one (or the application) started last, launched with its intent; null if none. */
    public static Activity next(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // returned once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Screens started from the application context are recorded on the application, not on the
        // activity.
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs until the given screen starts another and returns it, launched; null when 15 s pass first. */
    public static Activity nextScreen(Activity from) {
        Activity[] next = new Activity[1];
        // The array carries the launched screen out of the lambda.
        until(() -> (next[0] = next(from)) != null, 15000);
        return next[0];
    }

    /** Runs the app from the given screen, following each screen it starts, until ms pass with none started. */
    public static Activity follow(Activity top, long ms) {
        // The quiet period restarts with each new screen, so the call can run much longer than ms.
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

    /** The text of the TextView with the id in an Activity, a Dialog or a View. */
    public static String text(Object parent, int id) {
        return ((TextView) view(parent, id)).getText().toString();
    }

    /** Types text into the TextView with the id in an Activity, a Dialog or a View. */
    public static void type(Object parent, int id, CharSequence text) {
        ((TextView) view(parent, id)).setText(text);
    }

    private static View view(Object parent, int id) {
        return parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
    }

    /** The list's row at a position, made by its adapter. */
    public static View row(AdapterView<?> list, int position) {
        // This builds a fresh view on every call, not the one on screen. Clicking it runs the
        // adapter's listeners, but a later read needs a new row.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row at a position as laid out now (rows are rebound after each change). */
    public static View row(RecyclerView rv, int position) {
        run(50);
        // The list is laid out by hand at 1080 × 4000 px. Only rows within that height get a
        // holder; any other row fails the assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The last shown dialog holding the view; null if none. */
    public static Dialog shown(int id) {
        return shown(id, 0);
    }

    /** The last dialog shown from the index on that holds the view; null if none. */
    public static Dialog shown(int id, int from) {
        // Dialogs are searched newest first, and from skips those shown before that index.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= from; i--) {
            if (ShadowDialog.getShownDialogs().get(i).findViewById(id) != null) return ShadowDialog.getShownDialogs().get(i);
        }
        return null;
    }

    /** Draws the screen's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window not yet laid out gives a 1 × 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
