/*
 * Shows service sub-categories, one name and icon per row. Each icon is loaded with Picasso from
 * the item's image URL, falling back to the store logo drawable on error. Rows are recycled
 * through a ViewHolder kept in the view tag.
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

public class Adapter_Service_SubCategory extends BaseAdapter {
    public Activity context;
    LayoutInflater inflater;
    private ArrayList<Category_model> alCategory;

    public Adapter_Service_SubCategory(Activity mContext, ArrayList<Category_model> alCategory) {
        this.context = mContext;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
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
        // Every row reports id 0.
        return 0;
    }
    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_subcat, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.item);
            holder.img = view.findViewById(R.id.icon);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        holder.name.setText(getItem(position).getSubcategory());
        // Picasso loads the image into the ImageView asynchronously. Any exception thrown while
        // building the request is swallowed, so the row still shows its name and its icon stays as
        // it was.
        try {
            Picasso.with(context).load(getItem(position).getImage()).error(R.drawable.d_store_logo).into(holder.img);
        } catch (Exception ex) {
        }
        return view;
    }

    private class ViewHolder {
        public TextView name;
        public ImageView img;
        public ProgressBar spinner;
    }
}
