/*
 * Shows the wallet entries of the stored user: onCreateView binds a list and an empty-state image,
 * then GetWallet fetches the entries with Retrofit under its own progress dialog. A success of "1"
 * fills the list through Wallet_Adapter and hides the image; any other success value shows the
 * image and hides the list. A failed request or an exception only closes the dialog, leaving both
 * views unchanged.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class MainWallet extends Fragment
{
    ListView lvOrder;
    SharedPreferences sp;
    ProgressDialog dialog;
    ImageView data_found;
    SharedPreferences.Editor ed;
    /**
     * Replaced by the server list on each successful response; the empty list only exists until
     * then.
     */
    ArrayList<Wallet_model> wallet_model = new ArrayList<>();
    Utils utils;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_order, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed=sp.edit();
        utils = new Utils(getActivity());
        lvOrder = view.findViewById(R.id.lvOrder);
        data_found = view.findViewById(R.id.data_found);
        // This field dialog is never shown; GetWallet creates and shows its own.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        GetWallet();
        return view;
    }

    /**
     * Builds a new Retrofit client per call and sends the stored "id", or an empty string when
     * none is stored.
     */
    public void GetWallet() {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).
                addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<Wallet_model> listCall = apiInterface.getwallet(sp.getString("id",""));
        listCall.enqueue(new Callback<Wallet_model>() {
            @Override
            public void onResponse(Call<Wallet_model> call, Response<Wallet_model> response) {
                Log.e("fasdf",response.toString());
                try {
                    if (response.code() == 200) {
                        // A null body or null success field throws into the catch, so neither
                        // view's visibility changes in that case.
                        if (response.body().getSuccess().equals("1")) {
                            wallet_model = response.body().getWallet_detail();
                            Wallet_Adapter wallet_adapter = new Wallet_Adapter(getActivity(), wallet_model);
                            lvOrder.setAdapter(wallet_adapter);
                            data_found.setVisibility(View.GONE);
                            lvOrder.setVisibility(View.VISIBLE);
                        } else {
                            // Any success value other than "1" counts as no data: only the
                            // empty-state image stays visible.
                            data_found.setVisibility(View.VISIBLE);
                            lvOrder.setVisibility(View.GONE);
                        }
                    }
                    dialog.dismiss();
                } catch (Exception ex) {
                    // A null body or success field still closes the dialog, unless the screen,
                    // and its dialog with it, is already gone.
                    if (getActivity() != null) dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Wallet_model> call, Throwable t) {
                // Network or conversion failures close the dialog without touching the list or the
                // image.
                dialog.dismiss();

            }
        });
    }
}
