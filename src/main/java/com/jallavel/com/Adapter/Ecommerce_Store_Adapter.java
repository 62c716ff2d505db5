/*
 * Feeds a list of stores to an adapter-backed list view. getView inflates a new row for each
 * position of alStore, fills the time, rating, name, discount and promo-code fields, and loads the
 * logo with Picasso. Tapping a row opens ECommerceStoreDetails with that store's fields as intent
 * extras. filter() rebuilds alStore from alOriginal and calls notifyDataSetChanged, after which
 * getCount, getItem and getView all read the rebuilt list.
 */
package com.jallavel.com.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallavel.com.Activity.ECommerceStoreDetails;
import com.jallavel.com.Model.NearestStore_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List adapter for stores; alStore is the shown list and alOriginal a fixed copy of the full
 * list that filter() searches.
 */
public class Ecommerce_Store_Adapter extends BaseAdapter {
    Context context;
    ArrayList<NearestStore_model> alStore, alOriginal;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    int pos;


    public Ecommerce_Store_Adapter(Context context, ArrayList<NearestStore_model> alStore) {
        this.context = context;
        this.alStore = alStore;
        // alStore keeps the caller's list object, while alOriginal gets its own copy of the
        // element references; filter() only reassigns alStore, so the caller's list is never
        // altered by filtering.
        this.alOriginal = new ArrayList<NearestStore_model>();
        alOriginal.addAll(alStore);
    }

    @Override
    public int getCount() {
        return alStore.size();
    }

    @Override
    public Object getItem(int position) {
        return alStore.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so an id names a different store once filter() changes
        // alStore.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();

        String stts = sp.getString("status1", "");


        // Each call inflates a fresh row instead of recycling convertView, so nothing set for an
        // earlier store carries over into this one.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_store_data, null, true);


        final TextView tvTitle = convertView.findViewById(R.id.tvTitleId);
        TextView tvCuisines = convertView.findViewById(R.id.tvcuisinesId);
        TextView tvRating = convertView.findViewById(R.id.tvRatingId);
        TextView tvTime = convertView.findViewById(R.id.tvTimeId);
        TextView tvKm = convertView.findViewById(R.id.tvkm);
        ImageView ivImage = convertView.findViewById(R.id.ivImageId);
        TextView tvOff = convertView.findViewById(R.id.tvOffId);
        TextView tvUseCode = convertView.findViewById(R.id.tvUseCodeId);
        LinearLayout llProb = convertView.findViewById(R.id.llProb);
        LinearLayout llId = convertView.findViewById(R.id.llId);
        RelativeLayout relativeLayout = convertView.findViewById(R.id.relativelayout);


        // Picasso shows the launcher icon while loading and the store logo drawable if the load
        // fails; an exception thrown while building the request is swallowed, leaving the image
        // view as inflated.
        try {

            Picasso.with(context).load(alStore.get(position).getImages())
                    .placeholder(context.getResources().getDrawable(R.mipmap.ic_launcher))
                    .error(context.getResources().getDrawable(R.drawable.d_store_logo))
                    .into(ivImage);

        } catch (Exception e) {

        }

        // An empty value and the literal text "null" (any case) both fall back to "0 min"; any
        // other value is shown exactly as given, with no unit added.
        if (alStore.get(position).getApprox_min().equalsIgnoreCase("") || alStore.get(position).getApprox_min().equalsIgnoreCase("null")) {
            tvTime.setText("0 min");

        } else {
            tvTime.setText(alStore.get(position).getApprox_min());
        }
        tvRating.setText("" + alStore.get(position).getRating());


        tvTitle.setText("" + alStore.get(position).getCompany_name());

        // The cuisines line is hidden here, but the cuisine name still reaches the details screen
        // as the cat_name extra.
        tvCuisines.setVisibility(View.GONE);
        tvOff.setText(alStore.get(position).getPercent() + "% OFF");

        tvUseCode.setText("USE CODE: " + alStore.get(position).getCode());
        tvKm.setText(alStore.get(position).getApprox_dist() + " KM");

        // Percent and code are compared as strings, so only an exact "0" hides them; e.g. percent
        // "10" shows "10% OFF", while "0.0" would still show "0.0% OFF".
        if (alStore.get(position).getPercent().equalsIgnoreCase("0")) {
            tvOff.setVisibility(View.GONE);
        } else {
            tvOff.setVisibility(View.VISIBLE);

        }

        if (alStore.get(position).getCode().equalsIgnoreCase("0")) {
            tvUseCode.setVisibility(View.GONE);
        } else {
            tvUseCode.setVisibility(View.VISIBLE);

        }

        pos = position;

        // The listener keeps the position from this bind and looks it up in alStore when tapped,
        // so the extras come from whatever list alStore holds at tap time.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ECommerceStoreDetails.class);
                intent.putExtra("image", alStore.get(position).getImages());
                intent.putExtra("name", alStore.get(position).getCompany_name());
                intent.putExtra("dist", alStore.get(position).getApprox_dist());
                intent.putExtra("review", alStore.get(position).getRating());
                intent.putExtra("contact", alStore.get(position).getMo_no());
                intent.putExtra("store_id", alStore.get(position).getId());
                intent.putExtra("cat_name", alStore.get(position).getCuisines_name());
                intent.putExtra("lat", alStore.get(position).getLatitude());
                intent.putExtra("lng", alStore.get(position).getLongitude());
                // NEW_TASK lets startActivity run from a non-Activity context, and CLEAR_TOP
                // finishes any activities above an existing ECommerceStoreDetails in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    // Filters stores by company or cuisine name
    public void filter(String charText) {
        // Matching ignores case because both the query and each name are lowercased with the
        // default locale; e.g. query "Ba" matches company "bakery corner".
        charText = charText.toLowerCase(Locale.getDefault());
        // A new list is assigned rather than the old one cleared, so the list passed to the
        // constructor keeps all its entries.
        alStore = new ArrayList<NearestStore_model>();
        // An empty query restores every store from alOriginal.
        if (charText.length() == 0) {
            alStore.addAll(alOriginal);
        } else {
            // The company name is tested first and the cuisine name only on a miss, so a store
            // matching both is added once; results keep alOriginal's order.
            for (NearestStore_model wp : alOriginal) {
                if (wp.getCompany_name().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    alStore.add(wp);

                } else if (wp.getCuisines_name().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    alStore.add(wp);
                }
            }
        }
        // Makes the attached list call getCount and getView again against the new alStore.
        notifyDataSetChanged();
    }

}
