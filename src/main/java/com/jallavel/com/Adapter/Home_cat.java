/*
 * Binds home-screen categories into a RecyclerView. onCreateViewHolder inflates item_homecat rows,
 * and the ViewHolder finds the icon, title and card views once per row. onBindViewHolder then
 * fills the title from getCategory() and loads the image by position from alCategory. The list
 * object given to the constructor is kept as is, so the adapter shows whatever that list holds
 * when it is bound.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Model.Category_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Home_cat extends RecyclerView.Adapter<Home_cat.ViewHolder> {

    Context context;
    ArrayList<Category_model> alCategory;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    public Home_cat(Context context, ArrayList<Category_model> alCategory) {
        this.context = context;
        this.alCategory = alCategory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; passing parent
        // still applies its layout params to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homecat, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The text comes from getCategory(), unlike Grocery_main_cat_Adapter, which shows
        // getName().
        holder.txtViewTitle.setText(alCategory.get(position).getCategory());
        try {
            // On a load error Picasso shows the store logo drawable; any exception from building
            // the request is swallowed so that binding always finishes.
            Picasso.with(context).load(alCategory.get(position).getImage()).error(R.drawable.d_store_logo).into(holder.rcyclvw_img);
        } catch (Exception e) {
        }

        holder.liner_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows alCategory's current size, so the list must not shrink without
        // notifying the adapter, or a bind can ask for a missing index.
        return alCategory.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView rcyclvw_img;
        TextView txtViewTitle;
        public View layout;
        /**
         * liner_color is the row's card view, and it is the view that gets the click listener in
         * onBindViewHolder.
         */
        CardView liner_color;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView;
            rcyclvw_img = itemView.findViewById(R.id.icon);
            txtViewTitle = itemView.findViewById(R.id.item);
            liner_color = itemView.findViewById(R.id.liner_color);

        }
    }
}
