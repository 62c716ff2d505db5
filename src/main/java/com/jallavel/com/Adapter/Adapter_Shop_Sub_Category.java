/*
 * Lists one store's sub-categories with a text filter and opens AllProductList for a tapped entry.
 * Rows are recycled through a ViewHolder, and images load through Universal Image Loader with the
 * row's ProgressBar. filter() rebuilds the shown list from a copy taken in the constructor, then
 * calls notifyDataSetChanged. getCount and getItem read whichever list filter() assigned last.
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

import com.jallavel.com.Activity.AllProductList;
import com.jallavel.com.Model.Store_Cat_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_Shop_Sub_Category extends BaseAdapter {

    public Activity context;
    private ArrayList<Store_Cat_Model> alCategory;
    ArrayList<Store_Cat_Model> alOriginal;
    LayoutInflater inflater;
    /**
     * Store id given at construction and forwarded unchanged as the "Store_id" extra on every
     * click.
     */
    String Store_Id;

    public Adapter_Shop_Sub_Category(Activity context, ArrayList<Store_Cat_Model> alCategory, String Store_Id) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.alCategory = alCategory;
        this.Store_Id = Store_Id;

        // alOriginal keeps a full copy of the starting list, so filter() can rebuild alCategory from
        // it. Later changes to the caller's list are not seen by the filter.
        alOriginal = new ArrayList<Store_Cat_Model>();
        alOriginal.addAll(alCategory);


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
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_shop_category_a, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.name);
            holder.img = view.findViewById(R.id.img);
            holder.spinner = view.findViewById(R.id.loading);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(getItem(position).getName());

        // Configures the ImageLoader singleton with defaults before each display, so it has a
        // configuration before displayImage runs.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // Concatenating with "" turns a null image into the text "null" rather than passing null
        // to the loader.
        ImageLoader.getInstance().displayImage("" + getItem(position).getImage(), holder.img, GB_Application.getImgOption(R.drawable.d_store_logo), new ImageLoadProcess(holder.spinner));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras carry the tapped item's id as "cat_id" along with the stored Store_Id.
                // The listener is set anew on every bind, so position matches the row's current
                // item.
                context.startActivity(new Intent(context, AllProductList.class).putExtra("cat_id", getItem(position).getId()).putExtra("Store_id", Store_Id)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        return view;
    }

    private class ViewHolder {
        public TextView name;
        public ImageView img;
        public ProgressBar spinner;
    }

    // Keeps only the categories whose name contains the given text
    public void filter(String charText) {
        // The query and each name are both lowercased with the default locale, so "Ri" matches
        // "Brown Rice".
        charText = charText.toLowerCase(Locale.getDefault());
        // A fresh list is assigned instead of clearing the old one, so filtering never changes the
        // list passed to the constructor.
        alCategory = new ArrayList<Store_Cat_Model>();
        // An empty query restores every original item.
        if (charText.length() == 0) {
            alCategory.addAll(alOriginal);
        } else {
            for (Store_Cat_Model s : alOriginal) {
                // A null name throws here.
                if (s.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    alCategory.add(s);
                }
            }
        }
        notifyDataSetChanged();
    }

}
