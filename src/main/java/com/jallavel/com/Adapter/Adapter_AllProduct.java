/*
 * Shows products in a two-column grid with price, discount badge, stock label and add or quantity
 * controls. Each quantity change updates the product in place, redraws the grid and reports the
 * product to the hosting AllProductList through plus_minusQty. alOriginal holds the full list from
 * construction, and filter() rebuilds the shown list alProducts from it. Adding a product is
 * refused when the cart already holds items from a different store.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallavel.com.Activity.AllProductList;
import com.jallavel.com.Activity.Product_Details;
import com.jallavel.com.Model.M_Product;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.jallavel.com.Util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Grid adapter for products with add and quantity controls; filter() narrows the shown list from
 * the full copy in alOriginal.
 */
public class Adapter_AllProduct extends BaseAdapter {
	public Activity context;
	LayoutInflater inflater;
	ArrayList<M_Product> alCart;
	Utils utils;
	int width;

	/**
	 * Each cell is half the screen width less 30 px; on a 1080 px wide screen that is 540 - 30 =
	 * 510 px. alProducts starts as the caller's list, while alOriginal is a separate copy that
	 * filter() searches.
	 */
	public Adapter_AllProduct(Activity context, ArrayList<M_Product> alProducts) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		width = displayMetrics.widthPixels / 2 - 30;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.alProducts = alProducts;
		alOriginal = new ArrayList<>();
		alOriginal.addAll(alProducts);
	}

	private ArrayList<M_Product> alProducts;
	ArrayList<M_Product> alOriginal;
	@Override
	public int getCount() {
		return alProducts.size();
	}

	@Override
	public M_Product getItem(int position) {
		return alProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_top_product_a, null);
			holder = new ViewHolder();
			utils = new Utils(context);
			holder.name = convertView.findViewById(R.id.name);
			holder.image = convertView.findViewById(R.id.img);
			holder.spinner = convertView.findViewById(R.id.loading);
			holder.ll = convertView.findViewById(R.id.llId);
			holder.llQuantity = convertView.findViewById(R.id.llQuantityId);
			holder.llAdd = convertView.findViewById(R.id.llAddId);
			holder.llQAdd = convertView.findViewById(R.id.llQAddId);
			holder.llQMinus = convertView.findViewById(R.id.llQMinusId);
			holder.tvSellingPrice = convertView.findViewById(R.id.tvSellingPriceId);
			holder.tvQty = convertView.findViewById(R.id.tvQtyId);
			holder.tvMrp = convertView.findViewById(R.id.tvMrpId);
			holder.tvdspoint = convertView.findViewById(R.id.tvdspoint);
			holder.weight = convertView.findViewById(R.id.weight);
			holder.tvDiscountId = convertView.findViewById(R.id.tvDiscountId);
			holder.txtaddd = convertView.findViewById(R.id.txtaddd);
			holder.ivVeg_NonVeg = convertView.findViewById(R.id.ivVegId);
			holder.imhdicount = convertView.findViewById(R.id.imhdicount);



			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The width is applied on every bind because recycled cells may come from another layout
		// pass.
		holder.ll.getLayoutParams().width = width;
		holder.ll.requestLayout();
		holder.name.setText(getItem(position).getName());
		// The point value arrives as the text "null" when absent, so it is shown as 0.
		if(getItem(position).getDs_point().equalsIgnoreCase("null")){
			holder.tvdspoint.setText("0");
		}else{
			holder.tvdspoint.setText(getItem(position).getDs_point());
		}

		holder.tvMrp.setText("₹ "+getItem(position).getMrp());
		holder.weight.setText(""+getItem(position).getProduct_weight());
		// The MRP is struck through so it reads as the price before discount.
		holder.tvMrp.setPaintFlags(holder.tvMrp.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvSellingPrice.setText("₹ "+ getItem(position).getSelling_price());

		ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(
				context);
		ImageLoader.getInstance().init(imageLoaderConfiguration);
		utils = new Utils(context);
		ImageLoader.getInstance().displayImage(getItem(position).getImage(), holder.image,
				GB_Application.getImgOption(R.drawable.d_store_logo),
				new ImageLoadProcess(holder.spinner));

		holder.tvQty.setText(""+getItem(position).getQty());

 // Both prices must parse as numbers. With MRP 200 and selling price 150 the discount is (50 *
 // 100) / 200 = 25, shown as "25.00% OFF".
 double originalPrice = Double.parseDouble(getItem(position).getMrp());
 double discountedPrice = Double.parseDouble(getItem(position).getSelling_price());

 double discountPercentage = ((originalPrice - discountedPrice)*100.0)/originalPrice;
 DecimalFormat f = new DecimalFormat("0.00");
		holder.tvDiscountId.setText(f.format((discountPercentage))+"%\n OFF");

		// The badge is hidden only when the two price strings match exactly, ignoring case, so
		// "100" and "100.0" still show it.
		if(getItem(position).getSelling_price().equalsIgnoreCase(getItem(position).getMrp())){
			holder.imhdicount.setVisibility(View.GONE);
			holder.tvDiscountId.setVisibility(View.GONE);
		}else{
			holder.imhdicount.setVisibility(View.VISIBLE);
			holder.tvDiscountId.setVisibility(View.VISIBLE);
		}
		// The cart is reread from the database helper on each bind, and the click handlers below
		// use this latest list.
		alCart = utils.con.getCheckedItem();
		if(getItem(position).getStock().equalsIgnoreCase("0")){
			holder.txtaddd.setText("Out Of Stock");
		}else{
			holder.txtaddd.setText("ADD");
		}

		holder.llAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


			// A stock value of "0" blocks adding and only shows a message.
			if (getItem(position).getStock().equalsIgnoreCase("0")){
				Toast.makeText(context,"Product is Out Of Stock!!",Toast.LENGTH_SHORT).show();
			}else {
				// An empty cart accepts any store; otherwise the product must share the first cart
				// item's store id.
				if (alCart.size() == 0) {
					int qty = getItem(position).getQty();



					qty++;
					getItem(position).setQty(qty);
					notifyDataSetChanged();
					((AllProductList) context).plus_minusQty(getItem(position));
				}
				else {
					if (alCart.get(0).getStore_id().equalsIgnoreCase(getItem(position).getStore_id())) {
						int qty = getItem(position).getQty();
						qty++;
						getItem(position).setQty(qty);
						notifyDataSetChanged();
						((AllProductList) context).plus_minusQty(getItem(position));
					} else {
						Toast.makeText(context, "Store you have selected is not near by you. Please select store near your location", Toast.LENGTH_SHORT).show();
					}
				}
			}
			}
		});

		holder.llQAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int qty = getItem(position).getQty();
				// Stock must be numeric here. The quantity rises only while stock exceeds it: with
				// stock 5 and quantity 5 the tap only shows the stock count in a message.
				int total_stock =Integer.parseInt(getItem(position).getStock());
			       if (total_stock >qty) {
					qty++;
					getItem(position).setQty(qty);
					notifyDataSetChanged();

					((AllProductList) context).plus_minusQty(getItem(position));
				}else{
					Toast.makeText(context,"Minimum "+total_stock +" quantity add in your Cart!",Toast.LENGTH_SHORT).show();
				}
			}
		});

		holder.llQMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int qty = getItem(position).getQty();
				qty--;

				// Quantity never goes below zero, but the host is still notified at zero.
				if (qty < 0){
					qty = 0;
				}
				getItem(position).setQty(qty);
				notifyDataSetChanged();
				((AllProductList)context).plus_minusQty(getItem(position));
			}
		});


		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tapped product itself is passed as the extra, and the flags clear the
				// existing task before Product_Details opens.
				context.startActivity(new Intent(context, Product_Details.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.putExtra("selectedProduct", getItem(position)));
			}
		});
		return convertView;
	}

	// Filter Class
	public void filter(String charText) {
		// The match is a case-insensitive substring test on the product name in the default
		// locale; empty text restores every product from alOriginal. A new list is built each
		// time, so the caller's list is never changed.
		charText = charText.toLowerCase(Locale.getDefault());
		alProducts = new ArrayList<>();
		if (charText.length() == 0) {
			alProducts.addAll(alOriginal);

		} else {
			for (M_Product wp : alOriginal) {
				if (wp.getName()
						.toLowerCase(Locale.getDefault())
						.contains(charText)) {
					alProducts.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		public TextView name,weight;
		public LinearLayout ll,llQuantity,llQAdd,llQMinus;
		public TextView tvSellingPrice,tvDiscountId;
		TextView tvdspoint;
		public TextView txtaddd;
		TextView tvQty,tvMrp;
		ImageView imhdicount;
		ImageView ivVeg_NonVeg;
		public FrameLayout llAdd;
		public ImageView image;
		public ProgressBar spinner;
	}
}
