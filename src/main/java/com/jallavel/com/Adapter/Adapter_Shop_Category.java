/*
 * Shows store categories in a list and opens AllStore for the tapped one. getView recycles rows
 * through a ViewHolder, sets the name, and loads the image with Universal Image Loader. The loader
 * gets the row's ProgressBar through ImageLoadProcess and display options built by GB_Application
 * from d_store_logo. Each bind replaces the row's click listener, so a recycled row opens the
 * category it currently shows.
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
import com.jallavel.com.Model.Store_Cat_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class Adapter_Shop_Category extends BaseAdapter {

    public Activity context;
    private ArrayList<Store_Cat_Model> alCategory;
    LayoutInflater inflater;

    public Adapter_Shop_Category(Activity context, ArrayList<Store_Cat_Model> alCategory) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.alCategory = alCategory;
    }

    @Override
    public int getCount() {
        return alCategory.size();
    }

    @Override
    public Store_Cat_Model getItem(int i) {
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
            // The row is inflated with no parent, and only when no recycled view is given. The
            // holder travels in the view's tag.
            view = inflater.inflate(R.layout.item_shop_category, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.name);
            holder.img = view.findViewById(R.id.img);
            holder.spinner = view.findViewById(R.id.loading);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(getItem(position).getName());

        // The shared ImageLoader singleton is given a default configuration before each display
        // call, so it has one before displayImage runs.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        ImageLoader.getInstance().displayImage(getItem(position).getImages(), holder.img, GB_Application.getImgOption(R.drawable.d_store_logo), new ImageLoadProcess(holder.spinner));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the category id and name plus status "1" as extras, and sets the
                // clear-top and clear-task flags on the launch.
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
