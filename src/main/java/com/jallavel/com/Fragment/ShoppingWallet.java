/*
 * Loads the user's wallet purchase history from the server and lists it. onCreateView reads the
 * default SharedPreferences and finds the views, then calls GetWallet. GetWallet sends an
 * asynchronous Retrofit request with the stored 'id'. On a success reply it fills lvOrder through
 * Wallet_Adapter; otherwise it shows the data_found image. A progress dialog stays up until a
 * callback ends.
 */
package com.jallavel.com.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jallavel.com.Adapter.Wallet_Adapter;
import com.jallavel.com.Model.Wallet_model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;
import com.jallavel.com.Util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ShoppingWallet extends Fragment {
    ListView lvOrder;
    SharedPreferences.Editor ed;
    SharedPreferences sp;
    Utils utils;
    /**
     * Replaced wholesale by the list from the reply, not appended to.
     */
    ArrayList<Wallet_model> wallet_model = new ArrayList<>();
    ProgressDialog dialog;

    ImageView data_found;

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_order, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();
        utils = new Utils(getActivity());
        lvOrder = view.findViewById(R.id.lvOrder);
        data_found = view.findViewById(R.id.data_found);


        dialog=new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");

        GetWallet();

        return view;
    }

    /**
     * Builds a new Retrofit client on each call, with Base_Url from resources and Gson to parse
     * the reply into Wallet_model.
     */
    public void GetWallet() {
       ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        // Not cancelable, so only the callbacks below can close it.
        dialog.setCancelable(false);
        dialog.show();
        ApiInterface webService = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);

        // Sends the stored user id, or an empty string when none is saved.
        Call<Wallet_model> call=webService.getwalletpurchaes(sp.getString("id",""));
        call.enqueue(new Callback<Wallet_model>() {
            @Override
            public void onResponse(Call<Wallet_model> call, Response<Wallet_model> response) {
                try {
                    // Any status other than 200 leaves the views unchanged; only the dialog is
                    // closed.
                    if (response.code()==200){
                        // Success is the string "1"; any other value shows data_found and hides
                        // the list.
                        if (response.body().getSuccess().equals("1")) {
                            wallet_model = response.body().getWallet_purchase_detail();
                            Wallet_Adapter wallet_adapter = new Wallet_Adapter(getActivity(), wallet_model);
                            lvOrder.setAdapter(wallet_adapter);
                            data_found.setVisibility(View.GONE);
                            lvOrder.setVisibility(View.VISIBLE);
                        }
                        else {
                            data_found.setVisibility(View.VISIBLE);
                            lvOrder.setVisibility(View.GONE);
                        }
                    }
                    dialog.dismiss();
                }catch (Exception e){
                    // An exception above, such as a null body, still closes the dialog, unless
                    // the screen, and its dialog with it, is already gone.
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Wallet_model> call, Throwable t) {
                // Network or parsing failures close the dialog and leave the views as they were.
                dialog.dismiss();
            }
        });
    }
}
