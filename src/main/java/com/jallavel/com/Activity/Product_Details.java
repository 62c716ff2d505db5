/*
 * Shows one product passed as the "selectedProduct" extra: name, struck-through MRP, selling
 * price, computed discount, unit, points and description. It also lets the user change that
 * product's cart quantity. The cart lives in utils.con: plus_minusQty writes to it, and
 * manageCheckoutFooter re-reads it to total the cart, copy this product's quantity back into mp
 * and toggle between the add button and the quantity controls. The ADD button accepts a product
 * only when the cart is empty or its first item comes from the same store.
 */
package com.jallavel.com.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Model.M_Product;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.jallavel.com.Util.ImageLoadProcess;
import com.jallavel.com.Util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Product_Details extends AppCompatActivity {

	M_Product mp;
	Utils utils;
	TextView tvQty;
	/**
	 * Snapshot taken once in onCreate and used only by the ADD store check; manageCheckoutFooter
	 * reads its own fresh copy.
	 */
	ArrayList<M_Product> alProduct;
	ProgressDialog dialog;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	RelativeLayout rly;
	LinearLayout llAdd1;
	FrameLayout llAdd2;
	TextView txtaddd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product__details);
         utils=new Utils(this);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		ed = sp.edit();
		alProduct = utils.con.getCheckedItem();

		rly=findViewById(R.id.rly);
		txtaddd=findViewById(R.id.txtaddd);
		mp = (M_Product) getIntent().getSerializableExtra("selectedProduct");

		
		((TextView) findViewById(R.id.tvTitleId)).setText(mp.getName());

		tvQty = findViewById(R.id.tvQtyId);
		
		// Discount is (mrp - selling) * 100 / mrp. For example, an MRP of 200 and a price of 150
		// give 25, shown as "25.00% OFF". Both strings must parse as numbers.
		double dis = ((Double.parseDouble(mp.getMrp()) - Double
				.parseDouble(mp.getSelling_price())) * 100)
				/ Double.parseDouble(mp.getMrp());
		DecimalFormat df = new DecimalFormat("0.00");
		((TextView) findViewById(R.id.tvDiscountId)).setText(df.format(dis)
				+ "% OFF");

		// Compares the raw strings, so the label hides only when both prices are written
		// identically.
		if (mp.getMrp().equalsIgnoreCase(mp.getSelling_price())) {
			findViewById(R.id.tvDiscountId)
					.setVisibility(View.GONE);
		} else {
			findViewById(R.id.tvDiscountId)
					.setVisibility(View.VISIBLE);
		}
		
		((TextView) findViewById(R.id.tvOfferPriceId)).setText("\u20B9 "
				+ mp.getSelling_price());
		((TextView) findViewById(R.id.tvweight)).setText(""
			+ mp.getUnit());

		TextView tvPrice = findViewById(R.id.tvPriceId);
		tvPrice.setText("\u20B9 " + mp.getMrp());
		tvPrice.setPaintFlags(tvPrice.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);

		((TextView) findViewById(R.id.tvDesId))
				.setText(mp.getDescription() != null
						&& !mp.getDescription().trim()
						.equalsIgnoreCase("null") ? Html.fromHtml(mp
						.getDescription()) : "");

		findViewById(R.id.llBackId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		 // The literal text "null" from the data is shown as 0 points.
		 if(mp.getDs_point().equalsIgnoreCase("null")){
		 ((TextView) findViewById(R.id.tvds_point)).setText("0");
		 }
		 else{
		 ((TextView) findViewById(R.id.tvds_point)).setText(mp.getDs_point());
		 }

		 // Stock "0" only changes the label; the click handler below re-checks stock and shows a
		 // toast instead of adding.
		 if(mp.getStock().equalsIgnoreCase("0")){
			txtaddd.setText("Out Of Stock");
		 }
		 else{
			txtaddd.setText("ADD");
		 }

		findViewById(R.id.txtaddd).setOnClickListener((new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mp.getStock().equalsIgnoreCase("0")) {
					Toast.makeText(Product_Details.this,
							"Product is Out Of Stock!!", Toast.LENGTH_SHORT)
							.show();
				} else {
					// An empty cart accepts a product from any store; otherwise the store id must
					// match the first cart item's.
					if (alProduct.size() == 0) {
						plus_minusQty(true);
					} else {
						if (alProduct.get(0).getStore_id().equalsIgnoreCase(mp.getStore_id())) {
							plus_minusQty(true);
						} else {
							Toast.makeText(
									Product_Details.this,
									"Store you have selected is not near by you. Please select store near your location",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}));

		llAdd1 = findViewById(R.id.llAdd1Id);
		llAdd2 = findViewById(R.id.llAdd2Id);

		findViewById(R.id.llQAddId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				plus_minusQty(true);
			}
		});
		findViewById(R.id.llQMinusId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				plus_minusQty(false);
			}
		});

		// ImageLoadProcess receives the loading view so that it can track the image load.
		ImageLoader.getInstance()
				.init(ImageLoaderConfiguration.createDefault(this));
		ImageLoader.getInstance().displayImage(mp.getImage(),
				(ImageView) findViewById(R.id.ivProductId),
				GB_Application.getImgOption(R.drawable.d_store_logo),
				new ImageLoadProcess(findViewById(R.id.loading)));

		((TextView) findViewById(R.id.tvOfferPriceId)).setText("\u20B9 "
				+ mp.getSelling_price());
		tvPrice.setText("\u20B9 " + mp.getMrp());
		tvPrice.setPaintFlags(tvPrice.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * Adds one unit while quantity is below stock, or removes one with a floor of 0. For example,
	 * with stock 3 and quantity 3, an add leaves 3 and shows a toast. A quantity of 0 removes the
	 * item from the cart by id; any other quantity is passed to addRemoveProduct. Then llAdd2
	 * (shown at 0) and llAdd1 (shown above 0) are toggled and the footer is refreshed.
	 */
	private void plus_minusQty(boolean isAdd) {
		int qty = mp.getQty();
		if (isAdd) {
			// Stock must be an integer string, or parseInt throws.
			int productQty = Integer.parseInt(mp.getStock());
			if (productQty > qty) {
				qty = qty + 1;
			} else {
				Toast.makeText(this,"Minimum " + productQty + " quantity add in your Cart!", Toast.LENGTH_SHORT).show();
			}

		} else {
			qty = qty - 1;
			if (qty < 0) {
				qty = 0;
			}
		}
		mp.setQty(qty);
		if (qty == 0) {
			utils.con.uncheckItem(mp.getId());
		} else {
			utils.con.addRemoveProduct(mp);
		}
		llAdd2.setVisibility(mp.getQty() == 0 ? View.VISIBLE : View.GONE);
		llAdd1.setVisibility(mp.getQty() == 0 ? View.GONE : View.VISIBLE);
		manageCheckoutFooter();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on return to this screen so the footer and quantity reflect cart changes made
		// elsewhere.
		manageCheckoutFooter();
	}

	/**
	 * Totals quantity times selling price over the cart. For example, 2 × 50 plus 1 × 30 gives "₹
	 * 130.00". The item count is the number of cart entries, not units. It matches this product by
	 * trimmed, case-insensitive id to copy its quantity into mp.
	 */
	void manageCheckoutFooter() {
		ArrayList<M_Product> alProduct = utils.con.getCheckedItem();
		LinearLayout llCheckout = findViewById(R.id.llCheckoutId);
		TextView tvTotalItems = findViewById(R.id.tvTotalItemId);
		TextView tvTotalPrice = findViewById(R.id.tvTotalPriceId);

		// Hidden by default and shown only when the cart has entries.
		llCheckout.setVisibility(View.GONE);
		double totalPrice = 0d;
		boolean found = false;
		if (alProduct.size() > 0) {
			llCheckout.setVisibility(View.VISIBLE);
			tvTotalItems.setText(alProduct.size() + " Items");
			for (int i = 0; i < alProduct.size(); i++) {
				totalPrice += alProduct.get(i).getQty()
						* Double.parseDouble(alProduct.get(i)
								.getSelling_price());
				if (alProduct.get(i).getId().trim()
						.equalsIgnoreCase(mp.getId().trim())) {
					mp.setQty(alProduct.get(i).getQty());
					found = true;
				}
			}
			DecimalFormat df = new DecimalFormat("0.00");
			tvTotalPrice.setText("\u20B9 " + df.format(totalPrice));
		}
		// The listener is re-attached on each refresh, replacing the previous one.
		findViewById(R.id.tvCheckout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(
								new Intent(Product_Details.this,
										ReviewOrder.class).setFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP
												| Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}
				});

		// A product absent from the cart is reset to 0, so a stale quantity in mp is never shown.
		if (!found) {
			mp.setQty(0);
		}
		llAdd2.setVisibility(mp.getQty() == 0 ? View.VISIBLE : View.GONE);
		llAdd1.setVisibility(mp.getQty() == 0 ? View.GONE : View.VISIBLE);
		tvQty.setText(mp.getQty() + "");
	}
}
