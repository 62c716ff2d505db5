/*
 * Drives the signed-in Home screen's profile tab under Robolectric and checks each screen its menu
 * rows open, then the notification bell, an incoming push message and logout. Most tests sign in
 * through AppHost, open the tab with profileTab, tap a row by position through tapRow or openRow,
 * and take the launched activity with AppHost.next. Row positions are fixed indexes into the
 * eight-entry menu, so a reordered menu breaks every test that taps by number. register creates
 * accounts over HTTP, and serverUser reads a stored record back, so edits are checked on the
 * server as well as in the app's preferences.
 */
package com.jallavel.com;

import static com.jallavel.com.AppHost.API;
import static com.jallavel.com.AppHost.awaitToast;
import static com.jallavel.com.AppHost.bytes;
import static com.jallavel.com.AppHost.json;
import static com.jallavel.com.AppHost.row;
import static com.jallavel.com.AppHost.text;
import static com.jallavel.com.AppHost.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallavel.com.Activity.ChangePassword;
import com.jallavel.com.Activity.ContactUs;
import com.jallavel.com.Activity.Home;
import com.jallavel.com.Activity.Login;
import com.jallavel.com.Activity.Notification;
import com.jallavel.com.Activity.PrivacyPolicy;
import com.jallavel.com.Activity.Profile;
import com.jallavel.com.Activity.ReturnExchangeRefund;
import com.jallavel.com.Activity.Splash;
import com.jallavel.com.Activity.TermsAndConditions;
import com.jallavel.com.FCM_Services.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.file.Files;

/** Issue 11: the profile tab's menu and the screens it opens, notifications, push messages and logout. */
@RunWith(AppRunner.class)
public class ProfileTest {
    /** Registers a fresh user (Rajasthan / Jaipur) through the stand-in and returns its mobile. */
    private static String register(String name, String password) throws Exception {
        // Stubs must be running before newMobile and register, since registration is an HTTP call.
        // A fresh mobile on each call keeps tests from colliding on one account.
        AppHost.startStubs();
        String mobile = AppHost.newMobile();
        // The extra form fields fix the state and city that the profile edit test expects to find
        // preloaded. A success value other than "1" fails here instead of later at sign-in.
        assertEquals("1", AppHost.register(mobile, password, "&name=" + URLEncoder.encode(name, "UTF-8")
                + "&email=t@example.com&dob=2000-01-02&full_address=1+Main+Road&pincode=302001"
                + "&state_id=1&state_name=Rajasthan&city_id=1&city_name=Jaipur").getString("success"));
        return mobile;
    }

    /**
     * Reads the user back by logging in over the API, so it only works with the password currently
     * stored. The profile edit test compares its fields with this JSON.
     */
    private static JSONObject serverUser(String mobile, String password) throws Exception {
        return json(API + "user_login.php?contact=" + mobile + "&password=" + password);
    }

    /** Opens the profile tab (Home's third bottom item) and returns its menu list. */
    private static ListView profileTab(Home home) {
        ((ViewGroup) home.findViewById(R.id.bottomNavigation)).getChildAt(2).performClick();
        // Gives the tab switch and its fragment 200 ms to settle before the menu list is looked
        // up, so the list has been inflated by then.
        AppHost.run(200);
        return home.findViewById(R.id.lvNaviId);
    }

    /**
     * Clicks a row by position, passing the position as the id too. It peeks rather than pops the
     * started intent, so the intent stays queued for AppHost.next or a later
     * getNextStartedActivity.
     */
    private static Intent tapRow(Home home, ListView menu, int row) {
        menu.performItemClick(row(menu, row), row, row);
        return shadowOf(home).peekNextStartedActivity();
    }

    /**
     * Reopens the tab on every call, so it can be called repeatedly on the same Home, as the terms
     * test does for rows 5, 4 and 6.
     */
    private static Activity openRow(Home home, int row) throws Exception {
        tapRow(home, profileTab(home), row);
        return AppHost.next(home);
    }

    @Test
    public void profileTabShowsUserAndOpensEachRowAndShares() throws Exception {
        Home home = (Home) AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD);
        ListView menu = profileTab(home);
        assertEquals("Asha Verma", text(home, R.id.tvNameTitleId));
        // Eight rows: the seven checked below by index, plus logout at index 7. Logout is left out
        // here because tapping it would end the session.
        assertEquals(8, menu.getAdapter().getCount());
        // Index 3 is null because that row opens a store listing by URL rather than an app screen.
        // For that row the intent's data string is checked in place of a component.
        Class<?>[] screens = {Profile.class, ChangePassword.class, ContactUs.class, null, PrivacyPolicy.class,
                TermsAndConditions.class, ReturnExchangeRefund.class};
        for (int row = 0; row < screens.length; row++) {
            tapRow(home, menu, row);
            // getNextStartedActivity pops the intent on each pass, so every row's tap is checked
            // against its own launch rather than an earlier one.
            Intent started = shadowOf(home).getNextStartedActivity();
            if (screens[row] == null) {
                assertEquals("http://play.google.com/store/apps/details?id=com.jallavel.com", started.getDataString());
            } else {
                assertEquals(screens[row].getName(), started.getComponent().getClassName());
            }
        }

        // The share text must end with the signed-in mobile as the referral code. The attached
        // image must come through the app's file provider authority and be readable, with more
        // than zero bytes.
        home.findViewById(R.id.ivshare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Refer Code as :" + AppHost.SEED_MOBILE));
        Uri logo = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.jallavel.com.provider", logo.getAuthority());
        try (InputStream in = home.getContentResolver().openInputStream(logo)) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /**
     * Runs with native graphics so the picked PNG can be decoded and later shown as a
     * BitmapDrawable on Home.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileUploadsPictureAndSavesFields() throws Exception {
        String mobile = register("Edit Me", "5555");
        Home home = (Home) AppHost.signIn(mobile, "5555");
        Profile profile = (Profile) openRow(home, 0);
        // The profile fills in asynchronously, so the test waits up to 15 s for the city spinner
        // to show Jaipur before reading the other fields.
        AppHost.until(() -> text(profile, R.id.spincity).equals("Jaipur"), 15000);
        assertEquals("Edit Me", text(profile, R.id.name));
        assertEquals(mobile, text(profile, R.id.moblie_number));
        assertEquals("1 Main Road", text(profile, R.id.full_address));
        assertEquals("Rajasthan", text(profile, R.id.spinstate));

        // Blanks one required field per pass and expects that field's toast. The original text is
        // restored each time, so on every submit only one field is empty.
        int[] fields = {R.id.name, R.id.password, R.id.full_address, R.id.pincode};
        String[] toasts = {"Enter Your Name", "Enter Your Password", "Please Enter Full Address", "Please Enter Pincode"};
        for (int i = 0; i < fields.length; i++) {
            TextView field = profile.findViewById(fields[i]);
            // The text is copied to a String before clearing, because getText may return the same
            // editable that setText("") empties.
            CharSequence kept = field.getText().toString();
            field.setText("");
            profile.findViewById(R.id.submit).performClick();
            assertEquals(toasts[i], AppHost.lastToast());
            field.setText(kept);
        }

        profile.findViewById(R.id.ivLogoupId).performClick();
        // The picker is started for a result, so the same intent is handed to receiveResult below
        // to deliver the chosen file to the screen.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(profile.getCacheDir(), "me.png");
        // The image is fetched from the API host so the uploaded copy can be compared with it byte
        // for byte at the end.
        byte[] bytes = bytes(API + "images/test_me.png");
        Files.write(picture.toPath(), bytes);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the result arrives, the latest dialog is the upload progress dialog. Its closing,
        // within 15 s, is taken as the upload finishing.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.until(() -> !uploading.isShowing(), 15000));

        // Choosing item 1 of the state list starts a city load. Item 1 of the city list is then
        // chosen, and the checks at the end expect Maharashtra and Pune.
        profile.findViewById(R.id.spinstate).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog loadingCities = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.until(() -> !loadingCities.isShowing(), 15000));
        profile.findViewById(R.id.spincity).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(profile, R.id.name, "Edited Name");
        profile.findViewById(R.id.submit).performClick();
        awaitToast("Your profile updated successfully");
        // A successful save returns to a new Home. Its profile tab must show the new name and,
        // once loaded, the uploaded picture.
        Home back = (Home) AppHost.next(profile);
        profileTab(back);
        assertEquals("Edited Name", text(back, R.id.tvNameTitleId));
        ImageView shown = back.findViewById(R.id.profile_img);
        assertTrue(AppHost.until(() -> shown.getDrawable() instanceof BitmapDrawable, 15000));

        String pic = AppHost.prefs().getString("profile_pic", "");
        // The saved picture URL must point at an upload under the API's images path. The URL
        // itself is the assertion message, so a failure shows the actual value.
        assertTrue(pic, pic.startsWith(API + "images/upload_"));
        assertEquals("Edited Name", AppHost.prefs().getString("name", ""));
        assertEquals("Pune", AppHost.prefs().getString("city_name", ""));
        // The server record is checked apart from the preferences, so a save that changed only
        // local state fails. The last check downloads the stored picture and requires the same
        // bytes as the picked file.
        JSONObject stored = serverUser(mobile, "5555");
        assertEquals("Edited Name", stored.getString("name"));
        assertEquals("Maharashtra", stored.getString("state_name"));
        assertEquals("Pune", stored.getString("city_name"));
        assertEquals(pic, stored.getString("profile_pic"));
        assertArrayEquals(bytes, bytes(pic));
    }

    @Test
    public void changePasswordChecksOldOneAndSignInTakesOnlyTheNew() throws Exception {
        String mobile = register("Pass Changer", "1111");
        ChangePassword screen = (ChangePassword) openRow((Home) AppHost.signIn(mobile, "1111"), 1);
        TextView oldPass = screen.findViewById(R.id.old_password), newPass = screen.findViewById(R.id.new_password);
        // Checks run in this order: an empty old password, then an empty new one, then a wrong old
        // password rejected by the server. Only after that is the correct old password accepted.
        screen.findViewById(R.id.btnChangePassId).performClick();
        assertEquals("Enter Old Password", AppHost.lastToast());
        oldPass.setText("9999");
        screen.findViewById(R.id.btnChangePassId).performClick();
        assertEquals("Enter New Password", AppHost.lastToast());
        newPass.setText("2222");
        screen.findViewById(R.id.btnChangePassId).performClick();
        // Local checks toast at once and are read with lastToast. Server replies arrive later, so
        // awaitToast waits for them.
        assertTrue(awaitToast("Your Old Password Invalid!!"));
        oldPass.setText("1111");
        screen.findViewById(R.id.btnChangePassId).performClick();
        assertTrue(awaitToast("Your password changed successfully"));
        assertTrue(AppHost.next(screen) instanceof Home);

        // A fresh Login shows the old password is rejected on the server side: the error toast
        // appears and no next screen starts. The new password then signs in to Home.
        Login login = AppHost.launch(Login.class, null);
        type(login, R.id.moblie_number, mobile);
        type(login, R.id.password, "1111");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(awaitToast("Invalid mobile number & Password!! "));
        assertNull(AppHost.next(login));
        assertTrue(AppHost.signIn(mobile, "2222") instanceof Home);
    }

    @Test
    public void contactUsShowsNumbersAndOpensDialMailAndWhatsApp() throws Exception {
        ContactUs contact = (ContactUs) openRow((Home) AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD), 2);
        // Contact details load asynchronously. The call number becoming non-empty is taken as the
        // sign that all three fields have arrived.
        AppHost.until(() -> !text(contact, R.id.txt_call).isEmpty(), 15000);
        assertEquals("9000000001", text(contact, R.id.txt_call));
        assertEquals("support@shop.example", text(contact, R.id.txt_email));
        assertEquals("9000000002", text(contact, R.id.txt_what_call));

        contact.findViewById(R.id.txt_call).performClick();
        assertEquals("tel:9000000001", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.txt_email).performClick();
        assertArrayEquals(new String[]{"support@shop.example"}, shadowOf(contact).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
        contact.findViewById(R.id.txt_what_call).performClick();
        // With no package of that name installed, the tap only toasts. After the shadow package
        // manager installs one, the same tap starts a view intent with the number after a country
        // code and a space.
        assertEquals("Whatsapp app not installed in your phone", AppHost.lastToast());
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(contact.getPackageManager()).installPackage(whatsapp);
        contact.findViewById(R.id.txt_what_call).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=+91 9000000002", shadowOf(contact).getNextStartedActivity().getDataString());
    }

    @Test
    public void termsPrivacyAndRefundPagesShowTheirText() throws Exception {
        Home home = (Home) AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD);
        // Rows are visited as terms, privacy, then refund, and each is matched with the text at
        // the same index. Each page is checked by substring in the shared terms view id, because
        // the text arrives from the server.
        int[] rows = {5, 4, 6};
        String[] texts = {"Orders are confirmed once the store accepts them.", "We keep your name, mobile number",
                "Unopened items can be returned within 7 days."};
        for (int i = 0; i < rows.length; i++) {
            Activity page = openRow(home, rows[i]);
            String expected = texts[i];
            // The page's class name is the failure message, so a mismatch shows which screen
            // failed.
            assertTrue(page.getClass().getName(), AppHost.until(() -> text(page, R.id.terms).contains(expected), 15000));
        }
    }

    @Test
    public void bellOpensTheUsersNotifications() throws Exception {
        Home home = (Home) AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD);
        // Lets Home settle for 200 ms before the bell is tapped.
        AppHost.run(200);
        home.findViewById(R.id.llnotification).performClick();
        Notification screen = (Notification) AppHost.next(home);
        ListView list = screen.findViewById(R.id.notificationlist);
        assertTrue(AppHost.until(() -> list.getAdapter() != null, 15000));
        // The empty-state view must be hidden, and the list's last row must carry the seed welcome
        // message and its timestamp.
        assertEquals(View.GONE, screen.findViewById(R.id.data_not_found).getVisibility());
        View last = row(list, list.getAdapter().getCount() - 1);
        assertEquals("Welcome to the store! Shop nearby and recharge in one place.", text(last, R.id.description));
        assertEquals("2024-01-01 09:00:00", text(last, R.id.date));
    }

    @Test
    public void pushMessagePostsNotificationThatOpensSplash() throws Exception {
        // A data-only bundle with no notification title or body must post nothing. This is checked
        // first, so the later lookup of index 0 finds only the second message's notification.
        Bundle data = new Bundle();
        data.putString("offer", "fruit");
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtras(data)).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        Bundle message = new Bundle();
        // The gcm.notification keys make this a notification message. Its body must become the
        // posted text, and tapping it must open Splash through an activity PendingIntent.
        message.putString("gcm.notification.title", "Offer");
        message.putString("gcm.notification.body", "Half price on fruit today");
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtras(message)).create().startCommand(0, 1);
        android.app.Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Half price on fruit today", posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        PendingIntent open = posted.contentIntent;
        assertEquals(Splash.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(open).isActivity());
    }

    @Test
    public void logoutClearsPreferencesAndOpensLoginInAFreshTask() throws Exception {
        Home home = (Home) AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD);
        // Row 7 is logout. Tapping it must empty every preference and start Login with NEW_TASK
        // and CLEAR_TASK, so the old back stack is dropped.
        Intent logout = tapRow(home, profileTab(home), 7);
        assertTrue(AppHost.prefs().getAll().isEmpty());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The intent's flags are masked to these two, so extra flags the app adds don't fail the
        // check.
        assertEquals(flags, logout.getFlags() & flags);
        assertTrue(AppHost.next(home) instanceof Login);
    }
}
