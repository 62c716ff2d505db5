/*
 * Drives the sign-in, forgot-password, three-screen registration and Home start-up flows through
 * real activities, tapping views and checking toasts, field errors, the next started screen and
 * the values saved in SharedPreferences. Backend results are reached through AppHost helpers.
 * Texts sent to a number are read back with AppHost.sms, so a reset password or an OTP can be
 * typed into the UI. Private helpers open the forgot-password popup, pick dates and spinner rows,
 * and create extra users, each leaving the screen as the next assertion expects.
 */
package com.jallavel.com;

import static com.jallavel.com.AppHost.API;
import static com.jallavel.com.AppHost.awaitToast;
import static com.jallavel.com.AppHost.json;
import static com.jallavel.com.AppHost.newMobile;
import static com.jallavel.com.AppHost.nextScreen;
import static com.jallavel.com.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jallavel.com.Activity.Home;
import com.jallavel.com.Activity.Login;
import com.jallavel.com.Activity.OTPVerify;
import com.jallavel.com.Activity.Register;
import com.jallavel.com.Activity.Register2;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;

/** Issue 7: sign in, forgot password, registration (Register, OTPVerify, Register2) and Home's start-up checks. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked ID-proof image as a device would
public class SignInTest {
    /**
     * Bytes written to the cache file that answers the ID-proof picker in register; the uploaded
     * image fetched back at the end must equal them exactly.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Login validates in a fixed order (number, then password, then the server's verdict), so each
     * field is filled only after its error has been seen; filling both first would skip the local
     * checks.
     */
    @Test
    public void signIn() throws Exception {
        AppHost.startStubs();
        // Set before launch, since the saved latitude is checked as "26.91" at the end.
        AppHost.setLocation(26.91, 75.79);
        Login login = AppHost.launch(Login.class, null);
        TextView mobile = login.findViewById(R.id.moblie_number), password = login.findViewById(R.id.password);
        View button = login.findViewById(R.id.btn_login);
        button.performClick();
        // Local checks are read at once with lastToast, while the wrong-password result below is
        // polled with awaitToast.
        assertEquals("Please enter phone number", AppHost.lastToast());
        mobile.setText(AppHost.SEED_MOBILE);
        button.performClick();
        assertEquals("Please enter Password ", AppHost.lastToast());
        password.setText("9999");
        button.performClick();
        assertTrue(awaitToast("Invalid mobile number & Password!! "));
        // A rejected password must start no next screen.
        assertNull(AppHost.next(login));
        password.setText(AppHost.SEED_PASSWORD);
        button.performClick();
        assertTrue(nextScreen(login) instanceof Home);
        SharedPreferences prefs = AppHost.prefs();
        // The seed user is id 1 and its refer_code equals its mobile number, which register relies
        // on when it uses SEED_MOBILE as a referral code.
        assertEquals("1", prefs.getString("id", null));
        assertEquals(AppHost.SEED_MOBILE, prefs.getString("contact", null));
        assertEquals("Asha Verma", prefs.getString("name", null));
        assertEquals(AppHost.SEED_MOBILE, prefs.getString("refer_code", null));
        assertEquals("Jaipur", prefs.getString("city_name", null));
        assertEquals("26.91", prefs.getString("latitude", null));
    }

    @Test
    public void forgotPassword() throws Exception {
        AppHost.startStubs();
        // The reset is done on a fresh user, so the seed password that the other tests sign in
        // with stays unchanged.
        String mobile = freshUser();
        Login login = AppHost.launch(Login.class, null);
        TextView number = openForgotPopup(login);
        // Five digits fail the local length check before any request is made.
        number.setText("98765");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkverify).performClick();
        assertEquals("Please Enter Valid Mobile Number", AppHost.lastToast());
        String unknown = newMobile();
        number.setText(unknown);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkverify).performClick();
        assertTrue(awaitToast("Please enter correct number"));

        // The popup is opened again and its number field filled in one step with the registered
        // mobile.
        openForgotPopup(login).setText(mobile);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkverify).performClick();
        assertTrue(awaitToast("New password is sent to your mobile number"));
        // Waits up to 15 s for the first text; the extra run(1000) gives a duplicate send time to
        // arrive, so the count of exactly one below is meaningful.
        assertTrue(AppHost.until(() -> texts(mobile).length() > 0, 15000));
        AppHost.run(1000);
        assertEquals(1, texts(mobile).length());
        // The unknown number was rejected, so nothing may have been texted to it.
        assertEquals(0, texts(unknown).length());
        String text = texts(mobile).getJSONObject(0).getString("message");
        // The text itself is the failure message; the pattern requires exactly four digits, each
        // from 0 to 4.
        assertTrue(text, text.matches("New password is [0-4]{4}"));
        // The last four characters are the new password, e.g. "New password is 3021" yields
        // "3021", and signing in with it must reach Home.
        assertTrue(AppHost.signIn(mobile, text.substring(text.length() - 4)) instanceof Home);
    }

    /**
     * Steps through Register's local checks in their order, then the server's referral and
     * duplicate-mobile checks, then the OTP screen, Register2's address, state, city and ID-proof
     * steps, and ends on Home with the saved profile and a working password.
     */
    @Test
    public void register() throws Exception {
        AppHost.startStubs();
        AppHost.setLocation(26.91, 75.79);
        // inactiveReferrer's code is refused below as not active, while mobile is an unused number
        // for the new account.
        String inactiveReferrer = freshUser(), mobile = newMobile();
        Register register = AppHost.launch(Register.class, null);
        TextView first = register.findViewById(R.id.etfirstname), last = register.findViewById(R.id.etlastname),
                phone = register.findViewById(R.id.etmobile), password = register.findViewById(R.id.etpass),
                refer = register.findViewById(R.id.etrefer_code), dob = register.findViewById(R.id.etdob);
        View submit = register.findViewById(R.id.btn_register);
        submit.performClick();
        assertEquals("Enter your First Name", first.getError().toString());
        first.setText("Ravi");
        submit.performClick();
        assertEquals("Enter your SurName", last.getError().toString());
        last.setText("Kumar");
        phone.setText("98765");
        submit.performClick();
        assertEquals("Please Enter Valid mobile number", phone.getError().toString());
        phone.setText(mobile);
        submit.performClick();
        assertEquals("Please Enter Password", password.getError().toString());
        password.setText("pw12");
        // Five digits fail the local refer-code length check; "1234567890" then passes it, but the
        // server answers "Invalid Refer Code".
        refer.setText("12345");
        submit.performClick();
        assertEquals("Please Enter Refer Code", refer.getError().toString());
        refer.setText("1234567890");
        submit.performClick();
        assertEquals("Please Enter Date of birth", dob.getError().toString());
        // 1 January seventeen years back is under 18, so the age check rejects it.
        pickDate(register, Calendar.getInstance().get(Calendar.YEAR) - 17, 0, 1);
        submit.performClick();
        assertEquals("You are not eligible to register.Minimum age for registration is 18+", dob.getError().toString());
        // Month is 0-based: 5 is June, shown as 15-06-1995.
        pickDate(register, 1995, 5, 15);
        assertEquals("15-06-1995", dob.getText().toString());
        submit.performClick();
        assertEquals("Please check Terms & Conditions", AppHost.lastToast());
        register.findViewById(R.id.cbTerms).performClick();
        submit.performClick();
        assertTrue(awaitToast("Invalid Refer Code!! "));
        refer.setText(inactiveReferrer);
        submit.performClick();
        assertTrue(awaitToast("This Refer Code not active!"));
        // With the seed's valid code in place, the seed's own mobile leaves "already registered"
        // as the only error.
        refer.setText(AppHost.SEED_MOBILE);
        phone.setText(AppHost.SEED_MOBILE);
        submit.performClick();
        assertTrue(awaitToast("Already registered mobile number!"));
        phone.setText(mobile);
        submit.performClick();

        // The OTP is taken from the text sent to the new number, its last four characters being
        // the code.
        OTPVerify verify = (OTPVerify) nextScreen(register);
        assertTrue(AppHost.until(() -> texts(mobile).length() > 0, 15000));
        String text = texts(mobile).getJSONObject(0).getString("message");
        assertTrue(text, text.matches("Your otp is \\d{4}"));
        String otp = text.substring(text.length() - 4);
        verify.findViewById(R.id.btn_otp_verify).performClick();
        assertEquals("Please Enter OTP", AppHost.lastToast());
        int[] boxes = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4};
        // Each digit is shifted by one modulo 10 so every box is wrong, e.g. OTP 4809 is typed as
        // 5910.
        for (int i = 0; i < 4; i++) type(verify, boxes[i], String.valueOf((otp.charAt(i) - '0' + 1) % 10));
        verify.findViewById(R.id.btn_otp_verify).performClick();
        assertEquals("OTP is incorrect", AppHost.lastToast());
        for (int i = 0; i < 4; i++) type(verify, boxes[i], otp.substring(i, i + 1));
        verify.findViewById(R.id.btn_otp_verify).performClick();

        Register2 details = (Register2) nextScreen(verify);
        // Waits until the latest dialog is no longer showing, so no tap lands while it is still
        // up.
        assertTrue(AppHost.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000));
        View done = details.findViewById(R.id.btn_register);
        done.performClick();
        assertEquals("Please Enter Full Address", AppHost.lastToast());
        type(details, R.id.full_address, "4 Station Road, Jaipur");
        done.performClick();
        assertEquals("Please Enter Pincode", AppHost.lastToast());
        type(details, R.id.pincode, "302006");
        done.performClick();
        assertEquals("Select a State", AppHost.lastToast());
        // pick returns the spinner's text, which must show the chosen state; the wait that follows
        // lets the state's city list load before City is picked.
        assertEquals("Rajasthan", pick(details, R.id.spinstate, "Rajasthan"));
        assertTrue(AppHost.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000));
        done.performClick();
        assertEquals("Select a City", AppHost.lastToast());
        assertEquals("Jaipur", pick(details, R.id.spincity, "Jaipur"));

        // Choosing an Aadhar card proof reveals the image area whose front-image tap starts the
        // picker.
        pick(details, R.id.spinproof, "Aadhar card");
        assertEquals(View.VISIBLE, details.findViewById(R.id.llproof).getVisibility());
        details.findViewById(R.id.ivacF).performClick();
        // The tap starts a GET_CONTENT picker for a result; the test answers it with a file URI
        // instead of a real picker.
        Intent picker = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File image = new File(details.getCacheDir(), "proof.png");
        Files.write(image.toPath(), PNG);
        // Delivers the picked image back to Register2 as a successful result, which it then
        // decodes and uploads before Done is tapped.
        shadowOf(details).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(AppHost.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000));
        done.performClick();

        assertTrue(nextScreen(details) instanceof Home);
        SharedPreferences prefs = AppHost.prefs();
        assertEquals(mobile, prefs.getString("contact", null));
        // Two spaces between first and last name, which is how the saved name is joined.
        assertEquals("Ravi  Kumar", prefs.getString("name", null));
        assertEquals("Jaipur", prefs.getString("city_name", null));
        assertEquals("Rajasthan", prefs.getString("state_name", null));
        // id 1 is the seed user, whose code made the referral.
        assertEquals("1", prefs.getString("refer_user_id", null));
        // The saved image path is fetched with AppHost.get and must equal the PNG bytes written
        // above.
        assertEquals(new String(PNG, StandardCharsets.UTF_8), AppHost.get(prefs.getString("id_proof_img", "")));
        assertTrue(AppHost.signIn(mobile, "pw12") instanceof Home);
    }

    /**
     * After sign-in Home fills prefs with wallet, charge and recharge settings; the test waits for
     * two of those keys, checks balances against the wallet endpoint read directly, fixed values
     * for the settings, and that no update or notice dialog is left showing.
     */
    @Test
    public void homeStartUp() throws Exception {
        assertTrue(AppHost.signIn(AppHost.SEED_MOBILE, AppHost.SEED_PASSWORD) instanceof Home);
        SharedPreferences prefs = AppHost.prefs();
        assertTrue(AppHost.until(() -> prefs.contains("admin_charge") && prefs.contains("Main_balance"), 15000));
        // The same wallet is fetched directly, so balance checks follow the server's current
        // figures instead of fixed ones.
        JSONObject wallet = json(API + "mlm_user_wallet_purchase_detail.php?user_id=1");
        assertEquals(wallet.getString("total_amount"), prefs.getString("Main_balance", null));
        assertEquals(wallet.getString("purchase_amount"), prefs.getString("shopping_balance", null));
        assertEquals("5.00", prefs.getString("admin_charge", null));
        assertEquals("5.00", prefs.getString("tds", null));
        assertEquals("100", prefs.getString("recharge_amount", null));
        assertEquals("2", prefs.getString("recharge_dp", null));
        assertEquals("1", prefs.getString("package_book", null));
        // Any shown dialog that is still up must not hold an update button, an OK button or a
        // description view.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && (d.findViewById(R.id.btnupdate) != null || d.findViewById(R.id.Btn_ok) != null
                    || d.findViewById(R.id.description) != null));
        }
    }

    /** Registers a user straight at the stand-in (referred by the seed user, no package booked); returns the mobile. */
    private static String freshUser() throws Exception {
        String mobile = newMobile();
        // Extra form fields are appended URL-encoded, with %20 as the space in the name.
        AppHost.register(mobile, "5678", "&name=Test%20User&refer_code=" + AppHost.SEED_MOBILE);
        return mobile;
    }

    /**
     * Wraps AppHost.sms and rethrows its checked exception unchecked, so it can be called inside
     * the until lambdas.
     */
    private static JSONArray texts(String mobile) {
        try {
            return AppHost.sms(mobile);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static TextView openForgotPopup(Login login) {
        login.findViewById(R.id.for_pass).performClick();
        // Reads the field from the latest dialog, so this must run right after the tap that opens
        // the popup.
        return ShadowDialog.getLatestDialog().findViewById(R.id.etMobile);
    }

    /** Taps the date of birth field and picks the day in the date picker it opens (month 0-based). */
    private static void pickDate(Register register, int year, int month, int day) {
        register.findViewById(R.id.etdob).performClick();
        // Commits the pending fragment transaction so the date picker added by the tap can be
        // found by its tag.
        register.getSupportFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) register.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Selects the day and fires the date listener as the picker's OK would, then dismisses and
        // commits again so the field shows the date.
        picker.onDayOfMonthSelected(year, month, day);
        picker.notifyOnDateListener();
        picker.dismiss();
        register.getSupportFragmentManager().executePendingTransactions();
    }

    /** Taps a spinner and the list row with this text; returns the spinner's text afterwards. */
    private static String pick(Activity activity, int spinnerId, String row) {
        TextView spinner = activity.findViewById(spinnerId);
        spinner.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        int index = -1;
        for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
            // The last matching row wins; if no row matches, index stays -1 for clickOnItem.
            if (row.equals(String.valueOf(list.getListView().getAdapter().getItem(i)))) index = i;
        }
        shadowOf(list).clickOnItem(index);
        return spinner.getText().toString();
    }
}
