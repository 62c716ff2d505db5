package com.jallavel.com.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallavel.com.Model.RechargeStateModel;
import com.jallavel.com.R;

import java.util.ArrayList;

/**
 * State names for the recharge operator picker; the host list reads the chosen state through
 * getItem.
 */
public class Recharge_State_Adapter extends BaseAdapter {

    private Activity context;
    private ArrayList<RechargeStateModel> alData;

    /**
     * The int argument is accepted for the caller, which always passes 0, and is not used.
     */
    public Recharge_State_Adapter(Activity context, ArrayList<RechargeStateModel> alData, int type) {
        this.context = context;
        this.alData = alData;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return alData == null ? 0 : alData.size();
    }

    @Override
    public RechargeStateModel getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list. The picker must only
        // ask for rows it was shown.
        return alData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the operator row layout. Only tvName is set, and it is set on every bind.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_operator, parent, false);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(getItem(position).getName());
        return convertView;
    }
}
