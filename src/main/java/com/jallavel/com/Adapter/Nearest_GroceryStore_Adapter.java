/*
 * Feeds a list of nearby stores to an adapter-backed list view, building a new row for each
 * position of alStore. Each row shows time, rating, company name, area name, discount and promo
 * code, and a tap opens StoreDetails with that store's fields as extras. filter() rebuilds alStore
 * from the fixed copy in alOriginal and notifies the list, and getCount, getItem and getView all
 * read the current alStore. It matches Ecommerce_Store_Adapter except for the visible area line
 * and the target screen.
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

import com.jallavel.com.Activity.StoreDetails;
import com.jallavel.com.Model.NearestStore_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class Nearest_GroceryStore_Adapter extends BaseAdapter {
    Context context;
    ArrayList<NearestStore_model> alStore, alOriginal;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    int pos;


    public Nearest_GroceryStore_Adapter(Context context, ArrayList<NearestStore_model> alStore) {
        this.context = context;
        this.alStore = alStore;
        // alOriginal holds the unfiltered snapshot, so filtering never loses stores.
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
        // The id is the row index, so the same id points at a different store after filter()
        // reorders or shrinks alStore.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();

        String stts = sp.getString("status1", "");


        // A new row is inflated on every call rather than recycling convertView, so each row
        // starts from the layout's defaults.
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


        try {

            // Picasso shows the launcher icon while loading and the store logo drawable on
            // failure; exceptions while building the request are swallowed and the image stays as
            // inflated.
            Picasso.with(context).load(alStore.get(position).getImages())
                    .placeholder(context.getResources().getDrawable(R.mipmap.ic_launcher))
                    .error(context.getResources().getDrawable(R.drawable.d_store_logo))
                    .into(ivImage);

        } catch (Exception e) {

        }

        // An empty value and the text "null" (any case) both show "0 min"; any other value is
        // shown exactly as stored.
        if (alStore.get(position).getApprox_min().equalsIgnoreCase("") || alStore.get(position).getApprox_min().equalsIgnoreCase("null")) {
            tvTime.setText("0 min");

        } else {
            tvTime.setText(alStore.get(position).getApprox_min());
        }
        tvRating.setText("" + alStore.get(position).getRating());


        tvTitle.setText("" + alStore.get(position).getCompany_name());

        // The cuisines text view shows the area name here; the cuisine name is only sent on to
        // StoreDetails as cat_name.
        tvCuisines.setText("" + alStore.get(position).getArea_name());
        tvOff.setText(alStore.get(position).getPercent() + "% OFF");

        tvUseCode.setText("USE CODE: " + alStore.get(position).getCode());
        tvKm.setText(alStore.get(position).getApprox_dist() + " KM");

        // Only an exact "0" hides the discount badge; e.g. "15" shows "15% OFF", while "00" would
        // still show "00% OFF".
        if (alStore.get(position).getPercent().equalsIgnoreCase("0")) {
            tvOff.setVisibility(View.GONE);
        } else {
            tvOff.setVisibility(View.VISIBLE);

        }

        // The same string test on the code decides whether "USE CODE: ..." is shown.
        if (alStore.get(position).getCode().equalsIgnoreCase("0")) {
            tvUseCode.setVisibility(View.GONE);
        } else {
            tvUseCode.setVisibility(View.VISIBLE);

        }

        pos = position;

        // The tap reads alStore again at click time using this bind's position, so the extras come
        // from the list current at that moment.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoreDetails.class);
                intent.putExtra("image", alStore.get(position).getImages());
                intent.putExtra("name", alStore.get(position).getCompany_name());
                intent.putExtra("dist", alStore.get(position).getApprox_dist());
                intent.putExtra("review", alStore.get(position).getRating());
                intent.putExtra("contact", alStore.get(position).getMo_no());
                intent.putExtra("store_id", alStore.get(position).getId());
                intent.putExtra("cat_name", alStore.get(position).getCuisines_name());
                intent.putExtra("lat", alStore.get(position).getLatitude());
                intent.putExtra("lng", alStore.get(position).getLongitude());
                // NEW_TASK is needed when context is not an Activity, and CLEAR_TOP removes
                // activities above an existing StoreDetails.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    // Filters stores by company or cuisine name
    public void filter(String charText) {
        // Lowercasing the query and each name with the default locale makes the match ignore case;
        // e.g. "FRE" matches "fresh mart".
        charText = charText.toLowerCase(Locale.getDefault());
        // Assigning a new list leaves the caller's original list object untouched.
        alStore = new ArrayList<NearestStore_model>();
        if (charText.length() == 0) {
            alStore.addAll(alOriginal);
        } else {
            // The cuisine name is checked only when the company name misses, so each store is
            // added at most once and alOriginal's order is kept.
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
        // Makes the list call getCount and getView again against the replaced alStore.
        notifyDataSetChanged();
    }

}
