/*
 * Shows categories in a RecyclerView. onCreateViewHolder inflates an item_homecat1 row and wraps
 * it in a ViewHolder that looks up the icon and title once, and onBindViewHolder fills them from
 * alCategory by position. Tapping a category's image starts AllStore with that category's id and
 * name and a status of "1". The adapter keeps the caller's list object, so changes to that list
 * appear only after the adapter is notified.
 */
package com.jallavel.com.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.AllStore;
import com.jallavel.com.Model.Category_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Grocery_main_cat_Adapter extends RecyclerView.Adapter<Grocery_main_cat_Adapter.ViewHolder> {

    Context context;
    ArrayList<Category_model> alCategory;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public Grocery_main_cat_Adapter(Context context, ArrayList<Category_model> alCategory) {
        this.context = context;
        this.alCategory = alCategory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homecat1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The title comes from getName(), while the home adapters in this package show
        // getCategory().
        holder.txtViewTitle.setText(alCategory.get(position).getName());
        try {
            // A failed image load shows the store logo drawable; exceptions thrown while building
            // the request are swallowed, so a bad URL leaves the picture unset instead of failing
            // the bind.
            Picasso.with(context).load(alCategory.get(position).getImage()).error(R.drawable.d_store_logo).into(holder.rcyclvw_img);
        } catch (Exception e) {
        }

        // Only the image responds to taps, not the title or the rest of the row.
        holder.rcyclvw_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AllStore.class).putExtra("cat_id", alCategory.get(position).getId()).putExtra("name", alCategory.get(position).getName()).putExtra("status", "1").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }
        });
    }

    @Override
    public int getItemCount() {
        return alCategory.size();
    }

    /**
     * Caches the row's views so that binding does not search the view tree again; layout keeps the
     * root item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView rcyclvw_img;
        TextView txtViewTitle;
        public View layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView;
            rcyclvw_img = itemView.findViewById(R.id.icon);
            txtViewTitle = itemView.findViewById(R.id.item);

        }
    }
}
