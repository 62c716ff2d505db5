/*
 * Shows a store's categories as cells with a name and an image loaded through Universal Image
 * Loader. Tapping a cell opens EcommerceProductList for that category id and the store id given at
 * construction. alOriginal keeps the full list from construction, and filter() rebuilds the shown
 * list from it by name.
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

import com.jallavel.com.Activity.EcommerceProductList;
import com.jallavel.com.Model.Store_Cat_Model;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_Ecommerce_Shop_Sub_Category extends BaseAdapter {
	public Activity context;
	LayoutInflater inflater;
    ArrayList<Store_Cat_Model> alOriginal;

	String Store_Id;

    /**
     * Fid is the store id forwarded with every category tap; the category list is copied into
     * alOriginal so filtering can always start from the full set.
     */
    public Adapter_Ecommerce_Shop_Sub_Category(Activity context, ArrayList<Store_Cat_Model> alCategory, String Fid) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.alCategory = alCategory;
		this.Store_Id = Fid;
		alOriginal = new ArrayList<>();
		alOriginal.addAll(alCategory);
	}

	private ArrayList<Store_Cat_Model> alCategory;
	@Override
	public int getCount() {
		return alCategory.size();
	}

	@Override
	public Store_Cat_Model getItem(int position) {
		return alCategory.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_category_a, null);
			holder = new ViewHolder();
			holder.name = convertView.findViewById(R.id.name);
			holder.img = convertView.findViewById(R.id.img);
			holder.spinner = convertView.findViewById(R.id.loading);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(getItem(position).getName());

		// The image loader is configured with defaults on each bind before the image is requested.
		ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(
				context);
		ImageLoader.getInstance().init(imageLoaderConfiguration);
		// Prefixing an empty string turns a null image URL into the text "null" instead of passing
		// null.
		ImageLoader.getInstance().displayImage(
				"" + getItem(position).getImage(), holder.img,
				GB_Application.getImgOption(R.drawable.d_store_logo),
				new ImageLoadProcess(holder.spinner));


		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flags clear the current task, so the product list opens as the start of a
				// new task.
				context.startActivity(new Intent(context, EcommerceProductList.class)
						.putExtra("cat_id", getItem(position).getId())
						.putExtra("Store_id", Store_Id)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			}
		});
		return convertView;
	}

	// Filter Class
	public void filter(String charText) {
		// Matching is a case-insensitive substring test on the category name in the default
		// locale. For example "veg" matches "Vegetables"; empty text shows every category again.
		charText = charText.toLowerCase(Locale.getDefault());
		alCategory = new ArrayList<>();
		if (charText.length() == 0) {
			alCategory.addAll(alOriginal);

		} else {
			for (Store_Cat_Model wp : alOriginal) {
				if (wp.getName()
						.toLowerCase(Locale.getDefault())
						.contains(charText)) {
					alCategory.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		public TextView name;
		public ImageView img;
		public ProgressBar spinner;
	}
}
