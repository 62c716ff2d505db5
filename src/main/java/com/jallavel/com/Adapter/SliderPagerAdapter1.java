/*
 * Gives a ViewPager one image slide per Slider_model entry. instantiateItem inflates item_gallery,
 * gets the URL from imageOf so subclasses can choose another field, loads it with Picasso and adds
 * the view to the container. The view is also the page key, which isViewFromObject checks and
 * destroyItem removes.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jallavel.com.Model.Slider_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Image slider for the recharge screen and the shopping home sliders; each slide shows the
 * entry's image and has no tap action.
 */
public class SliderPagerAdapter1 extends PagerAdapter {

    Activity context;
    ArrayList<Slider_model> alPager;

    public SliderPagerAdapter1(Activity context, ArrayList<Slider_model> alPager) {
        this.context = context;
        this.alPager = alPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false, so inflate returns the slide itself rather than the container;
        // the slide is then added once below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, container, false);
        try {
            // When the load fails Picasso shows d_store_logo instead. Any exception thrown while
            // starting the load is caught and dropped, so the slide is still added, just without
            // an image.
            Picasso.with(context).load(imageOf(position)).error(R.drawable.d_store_logo).into((ImageView) view.findViewById(R.id.iv));
        } catch (Exception e) {
        }
        // The pager shows only views that instantiateItem has added to the container; destroyItem
        // removes the same view later.
        container.addView(view);
        return view;
    }

    /** The slide's image URL. */
    protected String imageOf(int position) {
        return alPager.get(position).getImage();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return alPager == null ? 0 : alPager.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
