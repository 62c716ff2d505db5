/*
 * Lists a vendor's services and lets the user book one after a Yes/No confirmation. A confirmed
 * booking creates a random order number and stamps the current local time. It posts both, with the
 * stored user's id, contact and name, to the service-order endpoint through Retrofit. A success
 * flag of "1" opens SuccessPage in a fresh task with the returned order id; other replies show a
 * toast. The preferences field is set only when a row is inflated, so getConfirmOrder relies on
 * getView having run first.
 */
package com.jallavel.com.Adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jallavel.com.Activity.SuccessPage;
import com.jallavel.com.Model.Login_Model;
import com.jallavel.com.Model.Service_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.ApiInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Adapter_Service extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<Service_Model> service_models;
    /**
     * Holds the last generated order number; each confirmed booking overwrites it.
     */
    String order_id = null;
    Context context;
    /**
     * The vendor whose services this adapter lists; each instance keeps its own.
     */
    public String vender_id;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    /**
     * The context is used for inflating, dialogs, preferences, the base URL string and starting
     * SuccessPage. SuccessPage is launched with FLAG_ACTIVITY_NEW_TASK, which Android requires
     * when the context is not an Activity.
     */
    public Adapter_Service(Context context, ArrayList<Service_Model> service_models, String vender_id) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.service_models = service_models;
        this.context = context;
        this.vender_id = vender_id;
    }
    @Override
    public int getCount() {
        return service_models.size();
    }
    @Override
    public Service_Model getItem(int position) {
        return service_models.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Unlike the other adapters, which return 0, this id is the row position.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service, null);
            holder = new ViewHolder();
            holder.txtViewTitle = convertView.findViewById(R.id.tvServiceName);
            holder.tvbooked = convertView.findViewById(R.id.tvbooked);
            // Preferences are fetched on each new inflation and stored in fields shared by all
            // rows; getConfirmOrder reads the same object.
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            ed = sp.edit();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtViewTitle.setText(service_models.get(position).getService_name());
        // The listener is replaced on every bind so that the booking uses this row's current
        // position.
        holder.tvbooked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to service book?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The order number comes from getOrder_Id, and the timestamp is
                                // formatted as yyyy-MM-dd HH:mm:ss in the device's default time
                                // zone. Both go to the server with this row's category id, service
                                // id and name.
                                order_id = getOrder_Id();
                                Date currentTime = new Date();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String mydate = simpleDateFormat.format(currentTime);
                                getConfirmOrder(order_id, mydate, vender_id, service_models.get(position).getCat_id()
                                , service_models.get(position).getService_id()
                                , service_models.get(position).getService_name());
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        return convertView;
    }
    private class ViewHolder {
        public View layout;
        public TextView tvbooked;
        public TextView txtViewTitle;
    }
    public void getConfirmOrder(String order_id, String mydate, String vender_id, String cat_id, String service_id, String service_name) {
        // The progress dialog is shown before the request and dismissed in both callbacks, so it
        // closes after any HTTP reply and after a network failure.
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Loading...");
        pd.show();
        // A Retrofit client is built for each booking from the Base_Url string resource with a
        // Gson converter. The user's id, contact and name are read from preferences and default to
        // empty strings.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(context.getString(R.string.Base_Url)).addConverterFactory(GsonConverterFactory.create()).build();
        ApiInterface api = retrofit.create(ApiInterface.class);
        String id = sp.getString("id", "");
        String contact = sp.getString("contact", "");
        String name = sp.getString("name", "");
        Call<Login_Model> call = api.getserviceorder(id, order_id, contact, name, vender_id, cat_id, mydate, service_id, service_name);
        call.enqueue(new Callback<Login_Model>() {
            @Override
            public void onResponse(Call<Login_Model> call, Response<Login_Model> response) {
                    Log.e("responsecode", response.toString());

                // Only HTTP 200 is examined; any other code just dismisses the dialog. A 200 reply
                // whose success value is not "1" is reported as an order already placed.
                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {
                        // CLEAR_TASK together with NEW_TASK starts SuccessPage as the only
                        // activity of a new task, carrying the server's order id under "Order_id".
                        context.startActivity(new Intent(context, SuccessPage.class).putExtra("Order_id", response.body().getOrder_id())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("Order_id", response.body().getOrder_id())
                        );
                    } else {
                        Toast.makeText(context,"you already placed order",Toast.LENGTH_SHORT).show();
                    }
                }
                pd.dismiss();
            }
            @Override
            public void onFailure(Call<Login_Model> call, Throwable t) {
                pd.dismiss();
            }
        });
    }
    /**
     * nextInt excludes its bound, so this returns a decimal string from 0 to 99999998; two
     * bookings can receive the same number.
     */
    private String getOrder_Id() {
        Random r = new Random();
        return r.nextInt(99999999) + "";
    }
}
