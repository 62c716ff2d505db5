/*
 * Lists income entries, inflating a new item_signature_list row for each position of alIncome. The
 * first text shows the amount with two decimals, and the second shows the transaction type. When
 * the status is "10", that type is followed by "By" and the signer's mobile number. The third text
 * shows the created value.
 */
package com.jallavel.com.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallavel.com.Model.IncomesDetails_Model;
import com.jallavel.com.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Income_Details_Adapter extends BaseAdapter {
    Context context;
    ArrayList<IncomesDetails_Model> alIncome;
    SharedPreferences sp;
    SharedPreferences.Editor ed;


    public Income_Details_Adapter(Context context, ArrayList<IncomesDetails_Model> alIncome) {
        this.context = context;
        this.alIncome = alIncome;
    }

    @Override
    public int getCount() {
        return alIncome.size();
    }

    @Override
    public Object getItem(int position) {
        return alIncome.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();
        // Each call inflates a new row instead of reusing convertView, so text set for one entry
        // never shows up on another.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_signature_list, null, true);

        TextView tvName = convertView.findViewById(R.id.tvname);
        TextView tvContact = convertView.findViewById(R.id.tvcontact);
        TextView tvReferCount = convertView.findViewById(R.id.tvrefercount);

        // The amount string is parsed with Double.valueOf and printed with pattern "0.00"; e.g.
        // "12.5" shows as "12.50" and "3" as "3.00". A non-numeric amount makes valueOf throw
        // NumberFormatException, which nothing here catches.
        Double value = Double.valueOf(alIncome.get(position).getAmount());
        DecimalFormat df = new DecimalFormat("0.00");

        tvName.setText(df.format(value));

        // The status is compared as text ignoring case; e.g. type "Credit", status "10" and mobile
        // "12345" give "Credit By 12345", while any other status gives just "Credit".
        if (alIncome.get(position).getStatus().equalsIgnoreCase("10")) {
            tvContact.setText(alIncome.get(position).getTranstion_type() + " By " + alIncome.get(position).getSign_user_mono());

        } else {
            tvContact.setText(alIncome.get(position).getTranstion_type() + "");

        }

        // Concatenating with "" hands setText a String, so a null created value is shown as the
        // text "null".
        tvReferCount.setText(alIncome.get(position).getCreated() + "");


        return convertView;
    }
}
