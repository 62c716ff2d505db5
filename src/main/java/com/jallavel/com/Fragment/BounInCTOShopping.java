/*
 * Shows the user's purchase-amount income entries. onCreateView loads the saved user id and the
 * views, shows a loading dialog and fires one Retrofit call. When success is "1", the callback
 * lists getWallet_purchase_detail in an Income_Details_Adapter; otherwise it shows the empty-state
 * image.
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

public class BounInCTOShopping extends Fragment {
    SharedPreferences sp;
    ImageView data_found;
    SharedPreferences.Editor ed;
    ListView lvOrder;
    Utils utils;
    ArrayList<IncomesDetails_Model> incomesDetails_models = new ArrayList<>();
    ProgressDialog dialog;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_order, container, false);

        // The user id is read from preference key "id"; a missing value goes into the request as
        // "".
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();

        utils = new Utils(getActivity());

        lvOrder = view.findViewById(R.id.lvOrder);

        data_found =  view.findViewById(R.id.data_found);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");

        // Called last because the request and its callback use dialog, lvOrder and data_found,
        // which have to be assigned first.
        GetBouninctoshopping();
        return view;
    }


    public void GetBouninctoshopping() {
        dialog.show();

        // A new Retrofit instance is built on each call, with the base URL taken from resources
        // and a Gson converter. It queries get_purchase_amt_details with the fixed arguments "4"
        // and "0", and on Android the callback arrives on the main thread.
        new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).
                build().create(ApiInterface.class).get_purchase_amt_details(sp.getString("id", ""), "4", "0").
                enqueue(new Callback<IncomesDetails_Model>() {
                    @Override
                    public void onResponse(Call<IncomesDetails_Model> call, Response<IncomesDetails_Model> response) {
                        // The catch hides null bodies or a detached fragment, and still closes
                        // the loading dialog while the screen that owns it is there.
                        try {
                            // Responses other than 200 skip every view update, and only the dialog
                            // is closed.
                            if (response.code() == 200) {
                                if (response.body().getSuccess().equalsIgnoreCase("1")) {
                                    // Replaces the field with the list from the body, so the new
                                    // adapter always wraps the latest response.
                                    incomesDetails_models = response.body().getWallet_purchase_detail();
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
                        // On a transport failure nothing is shown except that the dialog closes;
                        // the empty-state image stays as it was.
                        dialog.dismiss();
                    }
                });
    }
}
