/*
 * Shows a single offer that was passed in as a serializable "offer" extra. It displays the offer
 * code, the HTML description, the image, and a discount label whose suffix depends on offer_type.
 * A button copies the offer code to the clipboard and confirms with a toast.
 */
package com.jallavel.com.Activity;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavel.com.Fonts.TextView_Bold;
import com.jallavel.com.Model.M_Offer;
import com.jallavel.com.R;
import com.jallavel.com.Util.GB_Application;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class OfferDetail extends AppCompatActivity {

	M_Offer offer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_detail);

		// Every following line dereferences offer, so the launching intent must supply this extra.
		offer = (M_Offer) getIntent().getSerializableExtra("offer");
		 
		((TextView) findViewById(R.id.tvOffercodeId)).setText(offer
				.getOffer_code());
		 
		((TextView) findViewById(R.id.tvDesId))
				.setText(offer.getDescription() != null
						&& offer.getDescription().trim().length() > 0 ? Html
						.fromHtml(offer.getDescription()) : "");

		// Initializes the ImageLoader singleton with default settings before the first image
		// request on this screen.
		ImageLoader.getInstance()
				.init(ImageLoaderConfiguration.createDefault(this));
		ImageLoader.getInstance().displayImage(offer.getImage(),
				(ImageView) findViewById(R.id.ivOfferImageId),
				GB_Application.getImgOption(R.drawable.d_store_logo), null);

		findViewById(R.id.llBackId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// An offer_type of "1" shows the value with " OFF"; any other type appends " % OFF". For
		// example, a value of "20" with type "2" shows "20 % OFF".
		if (offer.getOffer_type().equalsIgnoreCase("1")) {
			((TextView_Bold) findViewById(R.id.tvOfferPerId)).setText(offer
					.getOffer_percent()
					+ " OFF");
		} else {
			((TextView_Bold) findViewById(R.id.tvOfferPerId)).setText(offer
					.getOffer_percent()
					+ " % OFF");
		}
		findViewById(R.id.tvCopyCodeId).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The pre-Honeycomb branch copies the "code" intent extra, while the newer
						// branch copies the offer's own code.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(getIntent().getStringExtra("code"));
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							android.content.ClipData clip = android.content.ClipData
									.newPlainText("label", offer.getOffer_code());
							clipboard.setPrimaryClip(clip);
						}
						Toast.makeText(OfferDetail.this, "Copied Offer Code",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Back handler referenced from the layout, so it must stay public and take a View.
	 */
	public void back(View v) {
		onBackPressed();
	}

}
