/*
 * Feeds a ViewPager with one page per M_Images entry, each page showing the product image loaded
 * through Picasso. The pager asks for a page with instantiateItem, which inflates it, adds it to
 * the container and returns the view as its key. isViewFromObject then matches views against that
 * key, and destroyItem removes the page when the pager drops it.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jallavel.com.Model.M_Images;
import com.jallavel.com.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_Gallery extends PagerAdapter {
	public ArrayList<M_Images> alPager = null;
	Activity context;
	LayoutInflater inflater;

	Dialog dialog1;
	public Adapter_Gallery(Activity context, ArrayList<M_Images> alPager) {
		this.context = context;
		this.alPager = alPager;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// The page is inflated without attaching, then added to the container once its image load
		// has started.
		View viewLayout = inflater.inflate(R.layout.item_gallery, container,
				false);
		ImageView img = viewLayout.findViewById(R.id.iv);

		try {
			// Load failures show the store logo, and any exception thrown while starting the load
			// is swallowed.
			Picasso.with(context).load("" + alPager.get(position).getProduct_image()).error(R.drawable.d_store_logo).into(img);
			Log.e("imgasss","" + alPager.get(position).getProduct_image());
		} catch (Exception e) {
		}
		container.addView(viewLayout);
		return viewLayout;
	}

	/**
	 * Builds image options that cache in memory and on disk, decode with RGB_565, scale to exact
	 * size and clear the view before loading; the img argument is not used.
	 */
	public static DisplayImageOptions displayOptions(int img) {
		return new DisplayImageOptions.Builder()
				.considerExifParams(true).cacheInMemory(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return alPager == null ? 0 : alPager.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key is the page view itself, so this is an identity check; the cast requires the
		// page root to be a LinearLayout.
		return view == ((LinearLayout) object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}
}
