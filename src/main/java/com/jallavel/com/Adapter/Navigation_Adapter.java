/*
 * Backs a list with one row per entry in titles, putting the icon at the same index beside each
 * title. The list calls getCount first, then getView for each visible position, and passes back
 * rows that have scrolled away so they can be reused.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavel.com.R;

/**
 * Menu rows of icon and title; titles and icons are matched by index, and the host list handles
 * taps.
 */
public class Navigation_Adapter extends BaseAdapter {

    Activity context;
    String[] titles;
    /**
     * Must have at least as many entries as titles: getCount uses titles.length and getView reads
     * icons at the same position, so a shorter array throws ArrayIndexOutOfBoundsException.
     */
    int[] icons;

    public Navigation_Adapter(Activity context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list gives no recycled one; a reused row still shows
        // its old text and icon until both are set again below.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_navigation, parent, false);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(titles[position]);
        ((ImageView) convertView.findViewById(R.id.ivIcon)).setImageResource(icons[position]);
        return convertView;
    }
}
