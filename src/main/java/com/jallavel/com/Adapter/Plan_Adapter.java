/*
 * Lists recharge plans with talktime, description, validity and amount. Tapping a row copies that
 * plan's fields into static fields of Const and finishes the activity, which is how the chosen
 * plan is handed back. Before each row is filled, the caller's list is sorted in place by amount.
 */
package com.jallavel.com.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallavel.com.Model.PlanModel;
import com.jallavel.com.R;
import com.jallavel.com.Util.Const;
import com.jallavel.com.Util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Plan_Adapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<PlanModel> alData;
    Utils utils;

    public Plan_Adapter(final Activity activity, final ArrayList<PlanModel> alData) {
        this.activity = activity;
        this.alData = alData;
    }

    @Override
    public int getCount() {
        return alData == null ? 0 : alData.size();
    }

    @Override
    public PlanModel getItem(final int position) {
        return alData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            final LayoutInflater inflator = LayoutInflater.from(this.activity);
            rowView = inflator.inflate(R.layout.item_plan, parent, false);
        }
        // Sorting before reading position means each position refers to the sorted order. Amounts
        // compare as text, ignoring case, so "100" sorts ahead of "20" because '1' precedes '2'.
        Collections.sort(alData, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                PlanModel p1 = (PlanModel) o1;
                PlanModel p2 = (PlanModel) o2;
                return p1.getAmount().compareToIgnoreCase(p2.getAmount());
            }
        });
        final TextView tvTalktime =  rowView.findViewById(R.id.tvTalktime);
        final TextView tvDescr =  rowView.findViewById(R.id.tvDescr);
        final TextView tvValid =  rowView.findViewById(R.id.tvValid);
        final TextView tvAmt =  rowView.findViewById(R.id.tvAmt);
        tvTalktime.setText("Talktime: \u20B9 " + alData.get(position).getTalktime().trim());
        tvDescr.setText(alData.get(position).getDescription().trim());
        tvValid.setText("Validity: " + alData.get(position).getValidity().trim());
        tvAmt.setText("\u20B9" + alData.get(position).getAmount().trim());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time from the sorted list, so the values match the row
                // shown. All five fields are set before finish, so together they describe one
                // plan.
                Const.plan_amt = alData.get(position).getAmount();
                Const.plan_detail = alData.get(position).getDescription();
                Const.plan_type = alData.get(position).getType();
                Const.plan_talktime = alData.get(position).getTalktime();
                Const.plan_validity = alData.get(position).getValidity();
                activity.finish();
            }
        });

        return rowView;
    }

}
