/*
 * Lists operator names and narrows them by typed search text through the Filterable interface.
 * alData is the list the rows read, and alOriginal is the full list. Both start as the same list
 * object. Each filter pass builds a new matching list from alOriginal and swaps it into alData, so
 * the full list stays intact for the next search.
 */
package com.jallavel.com.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jallavel.com.Model.OpratorModel;
import com.jallavel.com.R;

import java.util.ArrayList;

public class Operator_Adapter extends BaseAdapter implements Filterable{

    private Context context;
    private ArrayList<OpratorModel> alData = new ArrayList<>();
    private ArrayList<OpratorModel> alOriginal = new ArrayList<>();

    private ItemFilter mFilter = new ItemFilter();

    public Operator_Adapter(Context context, ArrayList<OpratorModel> alData) {
        this.context = context;
        this.alData = alData;
        // Both fields refer to the caller's list until the first filter result replaces alData.
        this.alOriginal = alData;
    }

    @Override
    public int getCount() {
        return alData == null ? 0 : alData.size();
    }

    @Override
    public OpratorModel getItem(final int position) {
        return alData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            final LayoutInflater inflator = LayoutInflater.from(this.context);
            rowView = inflator.inflate(R.layout.item_operator, parent, false);
        }
        final TextView tvView = rowView.findViewById(R.id.tvName);
        tvView.setText(alData.get(position).getOperator_name().trim());
        return rowView;
    }

    private class ItemFilter extends Filter{
        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {

            // Matching ignores case because the search text and each name are lowercased with the
            // default locale. An empty text is contained in every name, so it restores the full
            // list; for example "al" keeps a name such as "Alpha".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Each pass searches the full list, never the previous result, so deleting characters
            // widens the match again.
            final ArrayList<OpratorModel> list = alOriginal;

            int count = list.size();
            final ArrayList<OpratorModel> nlist = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                if (list.get(i).getOptr_name().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            alData = (ArrayList<OpratorModel>) results.values;
            notifyDataSetChanged();
            notifyDataSetInvalidated();
        }
    }

}
