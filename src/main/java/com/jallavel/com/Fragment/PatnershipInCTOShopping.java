/*
 * Fetches the saved user's purchase wallet entries and lists them with Income_Details_Adapter in
 * the fragment_new_order layout. onCreateView prepares the views and a loading dialog, then calls
 * GetPartnershipinctoshopping. That method shows the dialog and queues get_purchase_amt_details
 * through a Retrofit client built from the Base_Url string, passing the user id with "3" and "0".
 * On a 200 reply with "success" equal to "1", the list from getWallet_purchase_detail is bound;
 * any other success value shows data_found.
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

public class PatnershipInCTOShopping extends Fragment {
    ListView lvOrder;
    ImageView data_found;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    Utils utils;
    /**
     * Only reassigned on a successful reply; the empty list created here is never given to an
     * adapter.
     */
    ArrayList<IncomesDetails_Model> incomesDetails_models = new ArrayList<>();


    ProgressDialog dialog;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_order, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();
        utils = new Utils(getActivity());
        lvOrder = rootView.findViewById(R.id.lvOrder);
        data_found = rootView.findViewById(R.id.data_found);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");

        // Called each time the view is built, so the request repeats whenever the fragment's view
        // is recreated.
        GetPartnershipinctoshopping();

        return rootView;
    }


    /**
     * Depends on dialog, sp, lvOrder and data_found, which onCreateView sets before calling this.
     */
    public void GetPartnershipinctoshopping() {
        dialog.show();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface apiServices = retrofit.create(ApiInterface.class);
        // The user id is read at call time; with no saved "id", an empty string is sent.
        Call<IncomesDetails_Model> incomeDetailsCall = apiServices.get_purchase_amt_details(sp.getString("id", ""),"3","0");

        incomeDetailsCall.enqueue(new Callback<IncomesDetails_Model>() {
            @Override
            public void onResponse(Call<IncomesDetails_Model> call, Response<IncomesDetails_Model> response) {

                try {


                    // Non-200 codes skip every view update, and the dialog is still dismissed
                    // below.
                    if (response.code() == 200) {

                        if (response.body().getSuccess().equalsIgnoreCase("1")) {

                            // Takes the purchase list from the body, not getWallet_detail as
                            // PartnershipInCTOMain does.
                            incomesDetails_models =  response.body().getWallet_purchase_detail();

                            Log.e("daatatata", response.toString());

                            Income_Details_Adapter adapter = new Income_Details_Adapter(getActivity(), incomesDetails_models);
                            lvOrder.setAdapter(adapter);
                            data_found.setVisibility(View.GONE);
                        } else {
                            data_found.setVisibility(View.VISIBLE);
                        }
                    }
                    // Skipped whenever anything above throws, for example on a null body, because
                    // the catch is empty and the dialog then stays visible.
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<IncomesDetails_Model> call, Throwable t) {

                // A network or conversion failure only hides the dialog and leaves the list
                // unchanged.
                dialog.dismiss();

            }
        });

    }



}
