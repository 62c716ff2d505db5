/*
 * Shows the signed-in user's recharge history in a list, fetched by the id stored in preferences.
 * The fetch runs in onCreate and again in every onResume, so a first launch sends two requests. A
 * success flag of "1" puts a new adapter over the server's list and shows it; any other flag shows
 * the empty-state image instead.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Recharge_History_Adapter;
import com.jallavel.com.Model.RechargeHistory_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RechargeHistory extends AppCompatActivity {

    ListView rechargehistorylist;
    ImageView data_not_found;
    ArrayList<RechargeHistory_Model> recharge_list = new ArrayList<>();
    Recharge_History_Adapter recharge_history_adapter;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);

        sp = PreferenceManager.getDefaultSharedPreferences(RechargeHistory.this);
        ed = sp.edit();

        dialog = new ProgressDialog(RechargeHistory.this);
        dialog.setMessage("Loading...");
        // Not cancelable, so the screen is blocked until a callback dismisses it.
        dialog.setCancelable(false);

        rechargehistorylist = findViewById(R.id.rechargehistorylist);
        data_not_found = findViewById(R.id.data_not_found);

        getRechargeHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the screen so the list reflects recharges made elsewhere.
        getRechargeHistory();
    }

    public void getRechargeHistory() {
        dialog.show();
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<RechargeHistory_Model> call = apiInterface.getrchargeHistory(sp.getString("id", ""));
        call.enqueue(new Callback<RechargeHistory_Model>() {
            @Override
            public void onResponse(Call<RechargeHistory_Model> call, Response<RechargeHistory_Model> response) {
                // Any exception, such as a null body or list, only dismisses the dialog and leaves
                // the views as they were.
                try {
                    // A non-200 code leaves both views unchanged and only dismisses the dialog.
                    if (response.code() == 200) {

                        if (response.body().getSuccess().equalsIgnoreCase("1")) {

                            // The field is replaced by the server's list, and a new adapter is
                            // built on each successful fetch.
                            recharge_list = response.body().getRecharge_list();
                            recharge_history_adapter = new Recharge_History_Adapter(RechargeHistory.this, recharge_list);
                            rechargehistorylist.setAdapter(recharge_history_adapter);
                            data_not_found.setVisibility(View.GONE);
                            rechargehistorylist.setVisibility(View.VISIBLE);
                        } else {
                            data_not_found.setVisibility(View.VISIBLE);
                            rechargehistorylist.setVisibility(View.GONE);
                        }

                    }
                    // Dismissed on every path, including a non-200 code, so the non-cancelable
                    // dialog cannot stay up.
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<RechargeHistory_Model> call, Throwable t) {

                dialog.dismiss();
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }
}
