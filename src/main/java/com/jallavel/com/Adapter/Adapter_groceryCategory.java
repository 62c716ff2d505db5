/*
 * Shows grocery categories with a name and an icon loaded through Picasso, and opens AllStore for
 * a tapped category. Rows are recycled through a ViewHolder kept in the view's tag. Each bind sets
 * a new click listener, so a recycled row opens the category it currently shows.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallavel.com.Activity.AllStore;
import com.jallavel.com.Model.Category_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_groceryCategory extends BaseAdapter {

    public Activity context;
    private ArrayList<Category_model> alCategory;
    LayoutInflater inflater;

    public Adapter_groceryCategory(Activity context, ArrayList<Category_model> alCategory) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.alCategory = alCategory;
    }

    @Override
    public int getCount() {
        return alCategory.size();
    }

    @Override
    public Category_model getItem(int i) {
        return alCategory.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // The row is inflated with no parent, and only when no recycled view is passed in.
            view = inflater.inflate(R.layout.item_allcat1, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.item);
            holder.img = view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(getItem(position).getName());
        // Picasso exceptions are swallowed, and a failed load shows d_store_logo.
        try {
            Picasso.with(context).load(getItem(position).getImage()).error(R.drawable.d_store_logo).into(holder.img);
        } catch (Exception e) {
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches with the category id, name and status "1" as extras, and with the
                // clear-top and clear-task flags.
                context.startActivity(new Intent(context, AllStore.class).putExtra("cat_id", getItem(position).getId())
                        .putExtra("name", getItem(position).getName()).putExtra("status", "1").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        return view;
    }

    private class ViewHolder {
        public TextView name;
        public ImageView img;
        public ProgressBar spinner;
    }

}
