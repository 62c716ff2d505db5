/*
 * Shows one row per withdrawal request in a list. The adapter keeps the list it is given and
 * counts and indexes it directly. In getView it fills an item_w_history row with the request's id,
 * date, amounts and charges, and colours a status label from a status code. Only a rejected
 * request shows its rejection-reason row.
 */
package com.jallavel.com.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallavel.com.Model.M_WithdrawlHistory;
import com.jallavel.com.R;

import java.util.ArrayList;

public class adapter_withdralhistory extends BaseAdapter {

    private ArrayList<M_WithdrawlHistory> items;
    private Context context;
    private ArrayList<M_WithdrawlHistory> mOriginalValues;
    private ArrayList<M_WithdrawlHistory> mDisplayedValues;

    public adapter_withdralhistory(Context context, ArrayList<M_WithdrawlHistory> arrayList) {

        this.context = context;
        // Both fields point to the caller's own list, not a copy, so the count and the items
        // follow whatever that list holds when the list view next asks.
        mOriginalValues =  arrayList;
        mDisplayedValues = arrayList;

    }

    @Override
    public int getCount() {
        return mDisplayedValues.size();
    }

    @Override
    public Object getItem(int position) {
        return mDisplayedValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the id of a row changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; every view in it is set again below, except the ones
        // the status branches leave untouched.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_w_history, parent, false);
        M_WithdrawlHistory item = (M_WithdrawlHistory) this.getItem(position);
        TextView Stutas=convertView.findViewById(R.id.Stutas);
        TextView R_id=convertView.findViewById(R.id.R_id);
        TextView Date=convertView.findViewById(R.id.Date);
        TextView Amount=convertView.findViewById(R.id.Amount);
        TextView R_R=convertView.findViewById(R.id.R_R);
        TextView service_charge=convertView.findViewById(R.id.service_charge);
        TextView tds=convertView.findViewById(R.id.tvtds);
        TextView tfinalamount=convertView.findViewById(R.id.tvfinalamount);
        LinearLayout RR_l=convertView.findViewById(R.id.RR_l);
        // Status is a string code: "0" is pending, "1" is approved and "2" is rejected, each with
        // its own colour. Any other value sets no label, no colour and no rejection-row visibility
        // here.
        if (item.getStatus().equalsIgnoreCase("0")){
            Stutas.setTextColor( Color.parseColor("#234f68"));
            Stutas.setText("Pending");
            RR_l.setVisibility(View.GONE);
        }else if (item.getStatus().equalsIgnoreCase("1")){
            Stutas.setTextColor( Color.parseColor("#05760f"));
            Stutas.setText("Approved");
            RR_l.setVisibility(View.GONE);
        }else if (item.getStatus().equalsIgnoreCase("2")){
            Stutas.setTextColor( Color.parseColor("#ce0f0c"));
            Stutas.setText("Rejected");
            R_R.setText(item.getRejection_reason());
            RR_l.setVisibility(View.VISIBLE);
        }
        R_id.setText(item.getTrans_id());
        Date.setText(item.getCreated());
        Amount.setText(item.getRequest_amt());
        service_charge.setText(item.getAdmin_charge());
        tds.setText(item.getTds());
        tfinalamount.setText(item.getNew_amount());

        return convertView;
    }

}
