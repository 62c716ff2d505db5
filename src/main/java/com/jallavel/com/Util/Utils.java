/*
 * Bundles helpers that screens create per context. The constructor reads the stored user id from
 * the default shared preferences and opens a ConnectionDB cart for that user. Each instance then
 * offers network checks, view toggling, toasts, logging and reverse geocoding. Static helpers show
 * a no-connection dialog and pick random numbers, and the nested method enum names the HTTP verbs
 * used by JSONParser1.
 */
package com.jallavel.com.Util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.jallavel.com.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Utils {
    Context context;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * With the separator hidden when no fraction remains, 12.0 formats as "12" while 12.5 stays
     * "12.5".
     */
    public DecimalFormat decimalFormat = new DecimalFormat();
    public ConnectionDB con;
    Double lat = 0.0, lng = 0.0;
    public List<Address> addresses;
    String address;

    /**
     * JSONParser1.makeHttpRequest picks its request type by comparing against these values.
     */
    public enum method {

        POST, GET, PUT, DELETE

    }

    ;

    public Utils(Context context) {
        this.context = context;
        sp = PreferenceManager.getDefaultSharedPreferences(this.context);
        ed = sp.edit();
        Log.e("gatting_idddd",sp.getString("id",""));
        decimalFormat.setDecimalSeparatorAlwaysShown(false);

        // A missing id becomes "", so the cart helper skips its adds and reads when no user id is
        // stored.
        con = new ConnectionDB(context,sp.getString("id",""));
    }

    /*Check Internet connection.*/
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only Wi-Fi and mobile count as connected; any other active network type returns false,
        // as does having no active network.
        if (activeNetwork != null) {
            // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
            return false;
        } else {

        }
        return false;
    }

    /*No internet connection dialog.*/
    public static void noInternet(final Activity activity) {
        AwesomeErrorDialog mAwesomeErrorDialog = new AwesomeErrorDialog(activity)
                .setTitle("Connection error")
                .setMessage(R.string.internet)
                .setColoredCircle(R.color.light_green)
                .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.black)
                .setCancelable(true);
        mAwesomeErrorDialog.setButtonText("Ok")
                .setButtonBackgroundColor(R.color.light_green)
                .setButtonText("Ok")
                .setButtonTextColor(R.color.black)
                .setErrorButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        // Pressing Ok finishes the calling activity, so the screen closes rather
                        // than staying open without a connection.
                        activity.finish();
                    }
                })
                .show();
    }

    /*Show one view and hide the other.*/
    public void showList(View ishow, View ihide, boolean b) {
        // true shows ishow and hides ihide; false does the reverse. GONE removes the hidden view
        // from layout.
        if (b) {
            ishow.setVisibility(View.VISIBLE);
            ihide.setVisibility(View.GONE);
        } else {
            ishow.setVisibility(View.GONE);
            ihide.setVisibility(View.VISIBLE);
        }
    }

    /*For Tost message.*/
    public void showToast(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Reverse-geocodes lat and lng strings to the first address line. A parse error or geocoder
     * failure is swallowed, and the method then returns the address this instance last found, or
     * null if it has found none.
     */
    public String getAddressFromLatLng(Context context, String lat, String lng) {
        try {
            Geocoder geocoder;
            geocoder = new Geocoder(context, Locale.getDefault());
            Double dlat = Double.parseDouble(lat);
            Double dlng = Double.parseDouble(lng);
            try {
                addresses = geocoder.getFromLocation(dlat, dlng, 1); // 1 = max number of results
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception ex) {
        }
        return address;
    }

    public void showLog(String head, String message) {
        // Tags are built from the context's class, so a log from Splash appears as
        // "Splash-->head".
        Log.e(context.getClass().getSimpleName() + "-->" + head, "" + message);
    }

    public static int randInt(int min, int max) {
        Random rand = new Random();
        // Both ends are inclusive: randInt(1000, 9999) draws 0 to 8999 and adds 1000. max must be
        // at least min; otherwise nextInt gets a bound of 0 or less and throws.
        return rand.nextInt((max - min) + 1) + min;
    }
}
