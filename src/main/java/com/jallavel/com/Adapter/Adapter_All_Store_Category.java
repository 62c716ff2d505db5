/*
 * Binds a list of Category_model entries to rows showing each category's name and image. Images
 * load through Picasso, with the store logo drawable used when loading fails.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallavel.com.Model.Category_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_All_Store_Category extends BaseAdapter {
    public Activity context;
    LayoutInflater inflater;
    private ArrayList<Category_model> alCategory;

    /**
     * The caller's list is used directly, so the adapter reflects any later changes to it after a
     * notify.
     */
    public Adapter_All_Store_Category(Activity context, ArrayList<Category_model> alCategory) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.alCategory = alCategory;

    }

    @Override
    public int getCount() {
        return alCategory.size();
    }

    @Override
    public Category_model getItem(int position) {
        return alCategory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row only when no recycled view is offered, caching its views in the tag for
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_allcatstore, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.item);
            holder.img = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(getItem(position).getCategory());
        // Any exception while starting the image load is swallowed, leaving the row with its
        // previous image.
        try {
            Picasso.with(context).load(getItem(position).getImage()).error(R.drawable.d_store_logo).into(holder.img);
        } catch (Exception e) {

        }
        return convertView;
    }




    private class ViewHolder {
        public TextView name;
        public ImageView img;
        public ProgressBar spinner;
    }
}
