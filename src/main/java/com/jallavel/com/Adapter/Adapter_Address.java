/*
 * Shows a list of saved addresses, one row per Address_model, with a type label and the full
 * address text. Each row carries two click targets: the delete icon passes the address id to the
 * hosting AllAddress screen, and the rest of the row opens ShippingDetails with that address's
 * fields as extras. The adapter reads the caller's list directly, so changes to that list show
 * after notifyDataSetChanged.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavel.com.Activity.AllAddress;
import com.jallavel.com.Activity.ShippingDetails;
import com.jallavel.com.Model.Address_model;
import com.jallavel.com.R;
import com.jallavel.com.Util.Utils;

import java.util.ArrayList;

public class Adapter_Address extends BaseAdapter {
	public Activity context;
	LayoutInflater inflater;
	public ArrayList<Address_model> al;
	ProgressDialog dialog;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	Utils utils;

	/**
	 * Keeps the caller's list itself rather than a copy; the inflater is fetched once here and
	 * reused for every new row.
	 */
	public Adapter_Address(Activity context, ArrayList<Address_model> al) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.al = al;
	}

	@Override
	public int getCount() {
		return al.size();
	}

	@Override
	public Address_model getItem(int position) {
		return al.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so list code that relies on stable item ids cannot tell rows
		// apart.
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		ed = sp.edit();
		utils = new Utils(context);
		dialog = new ProgressDialog(context);
		dialog.setMessage("Loading...");
		ViewHolder holder = null;
		// Rows are inflated only when no recycled view is offered; a recycled row reuses the views
		// cached in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address, null);
			holder = new ViewHolder();

			holder.tv = convertView.findViewById(R.id.tvNameId);
			holder.tvtype = convertView.findViewById(R.id.tvHomeId);
			holder.ivDel = convertView.findViewById(R.id.ivDelId);
			convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
		}

		// The address type must be a numeric string, or parseInt throws NumberFormatException. For
		// example "0" gives HOME, "1" gives WORK, "2" with blank others gives "Other", and "2"
		// with others set to "Shop", or any other number, shows the others text.
		int address_type = Integer.parseInt(getItem(position).getAddress_type());
		String txttype = (address_type == 0 ? "HOME"
				: (address_type == 1 ? "WORK" :
				((address_type == 2 && getItem(position).getOthers().trim().length() == 0)? "Other" :getItem(position).getOthers() )));

		holder.tvtype.setText(txttype);
		holder.tv.setText(getItem(position).getComplete_address()+","+ getItem(position).getGps_address());

		// Listeners are set again on every bind, so a recycled row always acts on the position it
		// now shows.
		holder.ivDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The delete only happens when the hosting activity is AllAddress; in any other
				// host the tap does nothing.
				if (context instanceof AllAddress) {
					((AllAddress) context).Del(getItem(position).getId());
				}
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The extras keys here are the names ShippingDetails must read back.
					context.startActivity(new Intent(context,
							ShippingDetails.class)
							.putExtra("gps_address", getItem(position).getGps_address())
							.putExtra("address_id", getItem(position).getId())
							.putExtra("address_type", getItem(position).getAddress_type())
							.putExtra("completed_address", getItem(position).getComplete_address())
							.putExtra("latt", getItem(position).getLat())
							.putExtra("lngg", getItem(position).getLng()));
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView tv,tvtype;
		ImageView ivDel;

	}

}
