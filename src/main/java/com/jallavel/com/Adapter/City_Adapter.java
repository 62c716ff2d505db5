/*
 * Shows StateCityModel rows as city names in a RecyclerView. Each bind sets the name from
 * getStatecity. It also sets a click listener that starts CommitteeMember with that row's state
 * and city ids.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Activity.CommitteeMember;
import com.jallavel.com.Model.StateCityModel;
import com.jallavel.com.R;

import java.util.ArrayList;

/**
 * Cities of a state; tapping one opens CommitteeMember for that state and city.
 */
public class City_Adapter extends RecyclerView.Adapter<City_Adapter.Holder> {

    Activity context;
    ArrayList<StateCityModel> alCity;

    public City_Adapter(Activity context, ArrayList<StateCityModel> alCity) {
        this.context = context;
        this.alCity = alCity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so it gets the RecyclerView's
        // layout parameters.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.tvCity.setText(alCity.get(position).getStatecity());
        // The click reads the item at the position captured at bind time, so changes to the list
        // must be followed by a notify to keep rows and items matched.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommitteeMember reads these two extras for its committee request.
                context.startActivity(new Intent(context, CommitteeMember.class)
                        .putExtra("StateId", alCity.get(position).getStateid())
                        .putExtra("CityId", alCity.get(position).getCityid()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the count is its size.
        return alCity.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tvCity;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
        }
    }
}
