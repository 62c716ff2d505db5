/*
 * Binds categories into a RecyclerView using the item_homecat1 row layout. The ViewHolder finds
 * the icon and title views once per row, and onBindViewHolder sets the title from getCategory()
 * and loads the image by position from alCategory. It mirrors Home_cat except for the layout, and
 * the click listener is set on the image instead of a card.
 */
package com.jallavel.com.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Model.Category_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Home_cat1 extends RecyclerView.Adapter<Home_cat1.ViewHolder> {

    Context context;
    ArrayList<Category_model> alCategory;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public Home_cat1(Context context, ArrayList<Category_model> alCategory) {
        this.context = context;
        this.alCategory = alCategory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row comes from item_homecat1, the same layout Grocery_main_cat_Adapter uses,
        // inflated without attaching so the RecyclerView can attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homecat1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Shows getCategory(); binding the same list through Grocery_main_cat_Adapter would show
        // getName() instead.
        holder.txtViewTitle.setText(alCategory.get(position).getCategory());
        try {
            // A failed load shows the store logo drawable, and exceptions from setting up the
            // request are swallowed.
            Picasso.with(context).load(alCategory.get(position).getImage()).error(R.drawable.d_store_logo).into(holder.rcyclvw_img);
        } catch (Exception e) {
        }

        holder.rcyclvw_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return alCategory.size();
    }

    /**
     * Holds the views found once in the constructor so that each bind only sets their content.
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
