/*
 * Shows notifications in an adapter-backed list. Each getView inflates an item_notification row,
 * writes the created value into the date view, and renders the message as HTML into the
 * description. getItem returns the position rather than the model, so callers get an index and
 * must look it up in notificationList themselves.
 */
package com.jallavel.com.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jallavel.com.Model.Notification_Model;
import com.jallavel.com.R;

import java.util.ArrayList;

public class Notification_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Notification_Model> notificationList;
   SharedPreferences sp;
   SharedPreferences.Editor ed;

    public Notification_Adapter(Context context, ArrayList<Notification_Model> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }


    @Override
    public int getCount() {
        return notificationList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a Notification_Model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These view references belong to the adapter, not to a row, and each getView call overwrites
     * them, so they point at the most recently built row.
     */
    TextView title,title1,description,description1,date;
    CardView notification_card;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row every time instead of reusing convertView, so each position gets its
        // own views.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_notification,null,true);

        title=  convertView.findViewById(R.id.title);
        date=  convertView.findViewById(R.id.date);
        description=  convertView.findViewById(R.id.description);
        notification_card=convertView.findViewById(R.id.notification_card);

        sp = PreferenceManager.getDefaultSharedPreferences(context);
        ed = sp.edit();

        date.setText(notificationList.get(position).getCreated());
        // Html.fromHtml turns markup in the message into styled text, so a tag such as <b> shows
        // as bold rather than as literal characters.
        description.setText(Html.fromHtml(notificationList.get(position).getMsg()));

return convertView;
    }

}
