/*
 * Lists the signed-in user's notifications: on creation it requests them from the Base_Url_New
 * backend using the id that Login saved, then either binds the returned list to a
 * Notification_Adapter or shows a placeholder image. The progress dialog is shown before the
 * request and dismissed after the response is handled, including when that handling throws.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Adapter.Notification_Adapter;
import com.jallavel.com.Model.Notification_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Notification extends AppCompatActivity {
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ListView notificationlist;
    ProgressDialog dialog;
    /**
     * Starts empty and on success is replaced by the server's list rather than appended to.
     */
    ArrayList<Notification_Model> notification_models = new ArrayList<>();
    ImageView data_not_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        notificationlist=findViewById(R.id.notificationlist);
        data_not_found=findViewById(R.id.data_not_found);
        get_local_notification();
    }
    /**
     * Takes a View, the signature an XML onClick handler needs, and behaves like the system back
     * button.
     */
    public void back(View view)
    {
            onBackPressed();
    }
    public void get_local_notification() {
        dialog.show();
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(getString(R.string.Base_Url_New))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
        // Sends the id saved at login, or an empty string if none was saved, together with a fixed
        // second argument of "1".
        Call<Notification_Model> call = apiInterface.get_local_notification(sp.getString("id", ""),"1");
        call.enqueue(new Callback<Notification_Model>() {
            @Override
            public void onResponse(Call<Notification_Model> call, Response<Notification_Model> response) {
                Log.e("fasdf", response.toString());
                // The try block lets errors such as a null body fall through to the catch, so the
                // loader is still dismissed.
                try {
                    if (response.code() == 200) {
                        // Any success value other than "1" shows the placeholder and hides the
                        // list; a non-200 reply changes neither view.
                        if (response.body().getSuccess().equals("1")) {
                            notification_models=response.body().getLocal_notification_list();
                            Notification_Adapter notification_adapter=new Notification_Adapter(Notification.this,notification_models);
                            notificationlist.setAdapter(notification_adapter);
                            data_not_found.setVisibility(View.GONE);
                            notificationlist.setVisibility(View.VISIBLE);
                        } else {
                            data_not_found.setVisibility(View.VISIBLE);
                            notificationlist.setVisibility(View.GONE);

                        }

                    }    dialog.dismiss();
                } catch (Exception e) {
                    // Needed because the normal dismiss is skipped when the block above throws.
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Notification_Model> call, Throwable t) {
                // On a failed request neither view changes; only the loader closes.
                dialog.dismiss();
            }
        });
    }
}
