/*
 * Binds a list of Wallet_model entries to item_wallet rows, writing each entry's type, transaction
 * id, date and amount into four text views. The list recycles rows, so getView overwrites every
 * field on each call. No click handling is set.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallavel.com.Model.Wallet_model;
import com.jallavel.com.R;

import java.util.ArrayList;

/**
 * Wallet entries (main or shopping wallet): transaction type, id, date and amount.
 */
public class Wallet_Adapter extends BaseAdapter {

    Activity context;
    ArrayList<Wallet_model> alData;

    public Wallet_Adapter(Activity context, ArrayList<Wallet_model> alData) {
        this.context = context;
        this.alData = alData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never called for it.
        return alData == null ? 0 : alData.size();
    }

    @Override
    public Wallet_model getItem(int position) {
        return alData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet, parent, false);
        // The amount is the stored text with the rupee sign and a space in front, for example
        // "250" shows as "₹ 250"; no number formatting is done.
        Wallet_model item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvType)).setText(item.getTranstion_type());
        ((TextView) convertView.findViewById(R.id.tvTransId)).setText(item.getTransid());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(item.getCreated());
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText("\u20B9 " + item.getAmount());
        return convertView;
    }
}
