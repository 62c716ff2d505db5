/*
 * Turns a list of recharge records into item_recharge_history rows, one row per record. Each bind
 * writes four text views and sets a click listener. The listener starts RechrgHistoryDetail with
 * the record under the "model" extra, so the model type must be Serializable or Parcelable for
 * that putExtra call to compile.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallavel.com.Activity.RechrgHistoryDetail;
import com.jallavel.com.Model.RechargeHistory_Model;
import com.jallavel.com.R;

import java.util.ArrayList;

/**
 * Past recharges: operator, number, date, amount and status; tapping a row opens its details.
 */
public class Recharge_History_Adapter extends BaseAdapter {

    Activity context;
    ArrayList<RechargeHistory_Model> alData;

    public Recharge_History_Adapter(Activity context, ArrayList<RechargeHistory_Model> alData) {
        this.context = context;
        this.alData = alData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows and never calls getItem or
        // getView.
        return alData == null ? 0 : alData.size();
    }

    @Override
    public RechargeHistory_Model getItem(int position) {
        return alData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_history, parent, false);
        // The item comes from getItem, so the position must be below getCount; the amount further
        // down is the stored text with the rupee sign and a space in front, not a formatted
        // number.
        RechargeHistory_Model item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvOptrMob)).setText(item.getOperator_name() + " - " + item.getMobile_no());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(item.getCreated());
        ((TextView) convertView.findViewById(R.id.tvAmt)).setText("\u20B9 " + item.getAmt());
        ((TextView) convertView.findViewById(R.id.tvStatus)).setText(item.getPay_status());
        // A new listener is set on every bind. A recycled row would otherwise keep the listener
        // from the position it showed before and open the wrong record.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up when the row is tapped, not when it is bound, so a row
                // bound at position 3 opens whatever record is at index 3 at tap time.
                context.startActivity(new Intent(context, RechrgHistoryDetail.class).putExtra("model", getItem(position)));
            }
        });
        return convertView;
    }
}
