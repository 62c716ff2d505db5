/*
 * Collects a new delivery address and posts it to the server. onCreate fixes the coordinates once,
 * prefills the address found from them and the saved city, and wires the type radio group and the
 * Save button. Save checks first that the complete address is non-blank and then the city, and
 * only then does addAddress send the form with the lat and lng fixed at start-up. The progress
 * dialog shows when the request starts and is dismissed on every outcome, and only a "1" success
 * closes the screen.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.R;
import com.jallavel.com.Util.GPSTracker;
import com.jallavel.com.Util.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Adds a delivery address for the signed-in user at the current position (GPSTracker, else the
 * "latitude"/"longitude" saved at login) and finishes; AllAddress reloads its list on resume.
 */
public class AddAddress extends AppCompatActivity {
    EditText et_gps_address, et_complete_address, et_city, et_others;
    RadioGroup rg_type;
    SharedPreferences sp;
    ProgressDialog dialog;
    /**
     * Coordinates kept as strings; onCreate sets them and addAddress sends them unchanged, so they
     * are the position from when the screen opened.
     */
    String lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        et_gps_address = findViewById(R.id.et_gps_address);
        et_complete_address = findViewById(R.id.et_complete_address);
        et_city = findViewById(R.id.et_city);
        et_others = findViewById(R.id.et_others);
        rg_type = findViewById(R.id.rg_type);

        GPSTracker gpsTracker = new GPSTracker(this);
        // A GPS reading of exactly 0 counts as no fix, so the coordinate saved in the default
        // preferences is used instead, and "0" when none was saved. Latitude and longitude fall
        // back independently of each other.
        lat = gpsTracker.getLatitude() == 0 ? sp.getString("latitude", "0") : String.valueOf(gpsTracker.getLatitude());
        lng = gpsTracker.getLongitude() == 0 ? sp.getString("longitude", "0") : String.valueOf(gpsTracker.getLongitude());
        // A null result leaves the GPS address field empty; the Save check does not require that
        // field.
        String address = new Utils(this).getAddressFromLatLng(this, lat, lng);
        if (address != null) {
            et_gps_address.setText(address);
        }
        et_city.setText(sp.getString("city_name", ""));

        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The extra text field is visible only for the Other type, and addAddress sends
                // its text only in that case.
                et_others.setVisibility(checkedId == R.id.rb_other ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_complete_address.getText().toString().trim().length() == 0) {
                    Toast.makeText(AddAddress.this, "Please enter complete address", Toast.LENGTH_SHORT).show();
                } else if (et_city.getText().toString().trim().length() == 0) {
                    Toast.makeText(AddAddress.this, "Please enter city", Toast.LENGTH_SHORT).show();
                } else {
                    addAddress();
                }
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Posts to add_address.php with the fields all_address_list.php returns; address_type is 0
     * home, 1 work, 2 other. Success "1" finishes.
     */
    public void addAddress() {
        int checked = rg_type.getCheckedRadioButtonId();
        RequestParams prm = new RequestParams();
        prm.put("user_id", sp.getString("id", ""));
        prm.put("city", et_city.getText().toString().trim());
        prm.put("gps_address", et_gps_address.getText().toString().trim());
        prm.put("complete_address", et_complete_address.getText().toString().trim());
        prm.put("lat", lat);
        prm.put("lng", lng);
        // Any checked id other than Work or Other, including none checked (-1), maps to "0"; for
        // example, Work checked gives "1".
        prm.put("address_type", checked == R.id.rb_work ? "1" : checked == R.id.rb_other ? "2" : "0");
        prm.put("others", checked == R.id.rb_other ? et_others.getText().toString().trim() : "");
        // The parameters go into the URL's query string, not a form body, and the POST is sent to
        // that full URL.
        String url = AsyncHttpClient.getUrlWithQueryString(true, getString(R.string.Base_Url) + "add_address.php", prm);
        new AsyncHttpClient().post(url, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                dialog.dismiss();
                if (res.optString("success").equals("1")) {
                    Toast.makeText(AddAddress.this, "Address added successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddAddress.this, "Address not saved, try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject res) {
                dialog.dismiss();
                Toast.makeText(AddAddress.this, "Address not saved, try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                // A failure whose body is not JSON is forwarded to the JSON overload, so both
                // kinds of failure dismiss the dialog and show the same message.
                onFailure(statusCode, headers, t, (JSONObject) null);
            }
        });
    }
}
