/*
 * Adapts a list of Category_model items to a grid, one cell per item in list order. getView reuses
 * recycled cells through a ViewHolder kept in the view's tag. It then fills the name and loads the
 * image with Picasso.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavel.com.Model.Category_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of service main categories with name and image; cells have no tap action.
 */
public class Adapter_Category extends BaseAdapter {

    public Activity context;
    LayoutInflater inflater;
    private ArrayList<Category_model> alCategory;

    public Adapter_Category(Activity context, ArrayList<Category_model> alCategory) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.alCategory = alCategory;
    }

    @Override
    public int getCount() {
        // The list must be non-null; the grid has exactly one cell per item.
        return alCategory.size();
    }

    @Override
    public Category_model getItem(int i) {
        return alCategory.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so it is not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when none is offered for reuse, and its holder goes into the tag
        // so later binds skip the findViewById lookups.
        if (view == null) {
            // With a null parent, the root's layout attributes from the XML are not turned into
            // layout parameters.
            view = inflater.inflate(R.layout.item_allcat1, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.item);
            holder.img = view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every bind resets the name and image, so a recycled cell never keeps another item's
        // values.
        holder.name.setText(getItem(position).getCategory());
        // A failed load leaves the store logo, so the cell still shows its name.
        try {
            Picasso.with(context).load(getItem(position).getImage()).error(R.drawable.d_store_logo).into(holder.img);
        } catch (Exception e) {
        }
        return view;
    }

    private class ViewHolder {
        public TextView name;
        public ImageView img;
    }

}
