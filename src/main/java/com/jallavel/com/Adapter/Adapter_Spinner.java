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
 * Spinner adapter built from three parallel arrays. The count comes from status, so status2 and
 * status3 must be at least as long as status.
 */
public class Adapter_Spinner extends BaseAdapter {

    public Activity context;
    String status[], status2[], status3[];

    public Adapter_Spinner(Activity context, String status[], String status2[], String status3[]) {
        this.context = context;
        this.status = status;
        this.status2 = status2;
        this.status3 = status3;
    }

    @Override
    public int getCount() {
        return status.length;
    }

    /**
     * The item is just its position.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // A new view is inflated on every call; convertView is never reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null, true);

        TextView tv1 = convertView.findViewById(R.id.txt1);
        TextView tv2 = convertView.findViewById(R.id.txt2);
        TextView tv3 = convertView.findViewById(R.id.txt3);
        View view = convertView.findViewById(R.id.view1);

        // view1 is hidden only on the first row.
        if (i == 0)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        tv1.setText(status[i]);
        tv2.setText(status2[i]);
        // The second text is always drawn struck through.
        tv2.setPaintFlags(tv2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv3.setText(status3[i]);
        return convertView;
    }
}
