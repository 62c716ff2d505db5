/*
 * Builds each spinner row from one index into the three arrays, showing the unit, the
 * struck-through MRP and the selling price.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallavel.com.R;

/**
 * Spinner adapter built from three parallel arrays. The count comes from units, so mrps and
 * sellingPrices must be at least as long as units.
 */
public class Adapter_Spinner extends BaseAdapter {

    public Activity context;
    String units[], mrps[], sellingPrices[];

    public Adapter_Spinner(Activity context, String units[], String mrps[], String sellingPrices[]) {
        this.context = context;
        this.units = units;
        this.mrps = mrps;
        this.sellingPrices = sellingPrices;
    }

    @Override
    public int getCount() {
        return units.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not an entry of any array.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // convertView is ignored and a fresh row is inflated on every call, so no state carries
        // between rows.
        convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null, true);

        TextView tv1 = convertView.findViewById(R.id.txt1);
        TextView tv2 = convertView.findViewById(R.id.txt2);
        TextView tv3 = convertView.findViewById(R.id.txt3);
        View view = convertView.findViewById(R.id.view1);

        // view1 is hidden only at index 0 and shown at every other index.
        if (i == 0)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        tv1.setText(units[i]);
        tv2.setText(mrps[i]);
        // The strike-through flag is OR-ed into the existing flags, so the other paint flags are
        // kept.
        tv2.setPaintFlags(tv2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv3.setText(sellingPrices[i]);
        return convertView;
    }
}
