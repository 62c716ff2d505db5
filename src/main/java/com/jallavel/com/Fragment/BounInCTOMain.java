/*
 * Shows the user's virtual-amount income entries. onCreateView reads the saved user id, shows a
 * loading dialog and starts one Retrofit request. The request's callback either fills the list
 * through Income_Details_Adapter or shows the empty-state image. The dialog, list and image fields
 * are assigned in onCreateView before the request starts, and the callback relies on them.
 */
package com.jallavel.com.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jallavel.com.Adapter.Income_Details_Adapter;
import com.jallavel.com.Model.IncomesDetails_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BounInCTOMain extends Fragment {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ListView lvOrder;
    ImageView data_found;
    Utils utils;
    ArrayList<IncomesDetails_Model> incomesDetails_models = new ArrayList<>();
    ProgressDialog dialog;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_order, container, false);

        // The user id comes from key "id" in the default shared preferences; if it is absent, an
        // empty string is sent.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();

        utils = new Utils(getActivity());

        lvOrder = view.findViewById(R.id.lvOrder);

        data_found = view.findViewById(R.id.data_found);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");

        // Has to run after dialog, lvOrder and data_found are assigned, because the show call and
        // the callback use them.
        GetBouninctoMain();
        return view;
    }

    public void GetBouninctoMain() {
        dialog.show();

        // Builds a fresh Retrofit client for this call from the Base_Url string with Gson
        // conversion, and the two extra arguments are fixed at "4" and "0". On Android, Retrofit
        // runs the call off the main thread and delivers the callback on it, so views can be
        // changed in the callback.
        new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).
                build().create(ApiInterface.class).get_virtual_amt_details(sp.getString("id", ""), "4", "0").
                enqueue(new Callback<IncomesDetails_Model>() {
                    @Override
                    public void onResponse(Call<IncomesDetails_Model> call, Response<IncomesDetails_Model> response) {
                        // Any exception, such as a null body or a response arriving after the
                        // fragment is detached, is swallowed, and the dialog is still closed
                        // while the screen that owns it is there.
                        try {
                            // Only HTTP 200 updates the screen; any other code just closes the
                            // dialog and leaves the list and the image as they were.
                            if (response.code() == 200) {
                                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                                    // The field is replaced with the list from the response, and a
                                    // new adapter is set on every successful load.
                                    incomesDetails_models = response.body().getWallet_detail();
                                    Log.e("daatatata", response.toString());
                                    Income_Details_Adapter adapter = new Income_Details_Adapter(getActivity(), incomesDetails_models);
                                    lvOrder.setAdapter(adapter);
                                    data_found.setVisibility(View.GONE);
                                } else {
                                    data_found.setVisibility(View.VISIBLE);
                                }
                            }
                            dialog.dismiss();
                        } catch (Exception e) {
                            if (getActivity() != null) dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<IncomesDetails_Model> call, Throwable t) {
                        // A network or conversion failure only closes the dialog; the empty-state
                        // image is not made visible.
                        dialog.dismiss();
                    }
                });
    }
}
