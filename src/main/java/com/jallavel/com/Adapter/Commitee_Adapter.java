/*
 * Shows committee members in a RecyclerView and narrows them by name. The constructor uses the
 * given list both as the shown list and as the source for filtering. getFilter returns one
 * ItemFilter: performFiltering builds a new list from alOriginal, and publishResults swaps that
 * list into alData and refreshes. Filtering never changes alOriginal, so each new query searches
 * all members, not just the previous result.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Model.CommiteeModel;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Filterable committee member list; alOriginal stays the full list and alData holds the current
 * filter result.
 */
public class Commitee_Adapter extends RecyclerView.Adapter<Commitee_Adapter.Holder> implements Filterable {

    Activity context;
    private ArrayList<CommiteeModel> alData;
    private ArrayList<CommiteeModel> alOriginal;
    /**
     * One filter instance serves every query, so consecutive queries go through the same Filter.
     */
    private ItemFilter mFilter = new ItemFilter();

    public Commitee_Adapter(Activity context, ArrayList<CommiteeModel> alData) {
        this.context = context;
        this.alData = alData;
        // At first this is the same list object as alData; later filter results replace only
        // alData, so alOriginal keeps every member.
        this.alOriginal = alData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_committee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CommiteeModel item = alData.get(position);
        holder.tvName.setText(item.getMember_name());
        holder.tvPosition.setText(item.getPosition());
        holder.tvMobile.setText(item.getMobile_no());
        // A failed load leaves the store logo in place of the photo.
        try {
            Picasso.with(context).load(item.getImage()).error(R.drawable.d_store_logo).into(holder.ivMember);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current filter result; for example, 2 when two names match.
        return alData.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Case-insensitive substring match on the member name; an empty text keeps every member.
            String filterString = constraint.toString().toLowerCase();
            // Filter runs performFiltering on a worker thread, so this step only reads alOriginal
            // and fills a fresh list without touching alData. Example: "AN" becomes "an" and keeps
            // every name that contains "an" in any case.
            ArrayList<CommiteeModel> nlist = new ArrayList<>();
            for (CommiteeModel m : alOriginal) {
                if (m.getMember_name().toLowerCase().contains(filterString)) {
                    nlist.add(m);
                }
            }
            FilterResults results = new FilterResults();
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, where the list is replaced and the rows are
            // refreshed together.
            alData = (ArrayList<CommiteeModel>) results.values;
            notifyDataSetChanged();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView ivMember;
        TextView tvName, tvPosition, tvMobile;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivMember = itemView.findViewById(R.id.ivMember);
            tvName = itemView.findViewById(R.id.tvName);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            tvMobile = itemView.findViewById(R.id.tvMobile);
        }
    }
}
