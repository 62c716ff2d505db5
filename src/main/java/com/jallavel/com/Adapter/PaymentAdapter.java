/*
 * Shows payment type names as a simple list with one text row per Payment_type, using a ViewHolder
 * so recycled rows skip the view lookup.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallavel.com.Model.Payment_type;
import com.jallavel.com.R;

import java.util.ArrayList;

public class PaymentAdapter extends BaseAdapter {

    Context context;
    Activity activity;
    private ArrayList<Payment_type> paymentTypes;

    public PaymentAdapter(Context context, Activity activity, ArrayList<Payment_type> paymentTypes) {
        this.context = context;
        this.activity = activity;
        this.paymentTypes = paymentTypes;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        LayoutInflater inflator = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated with no parent, so layout parameters on the layout's root are
        // not applied. Its holder is stored as the tag and read back when the list reuses the row.
        if(convertView == null){
            rowView = inflator.inflate(R.layout.payment_item, null);
            holder=new ViewHolder();
            holder.tv_name=rowView.findViewById(R.id.textview);
            rowView.setTag(holder);
        }else{
            holder=(ViewHolder)rowView.getTag();
        }
        holder.tv_name.setText(paymentTypes.get(position).getName());

        return rowView;
    }

    private class ViewHolder {
        TextView tv_name;
    }
    @Override
    public int getCount() {
        return paymentTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return paymentTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal entry, so if two entries are equal both rows report the
        // lower index; otherwise this equals position.
        return paymentTypes.indexOf(getItem(position));
    }

}
