/*
 * Extends the shared slider so that each slide loads its getSlider image instead of getImage.
 * Tapping a slide opens AllStore with that slide's main category id, category name and a status of
 * "1". The parent class inflates the slide and attaches it to the pager; this class only adds the
 * click handler.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jallavel.com.Activity.AllStore;
import com.jallavel.com.Model.Slider_model;

import java.util.ArrayList;

/**
 * Store category slider; tapping a slide opens AllStore for its category, as a shop category tap
 * does.
 */
public class SliderPagerAdapter extends SliderPagerAdapter1 {

    public SliderPagerAdapter(Activity context, ArrayList<Slider_model> alPager) {
        super(context, alPager);
    }

    @Override
    protected String imageOf(int position) {
        // The parent's instantiateItem calls this while it starts the image load, so this override
        // decides which URL each slide shows.
        return alPager.get(position).getSlider();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The parent has already added this view to the container, so the listener goes on the
        // exact view the pager displays.
        View view = (View) super.instantiateItem(container, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AllStore.class).putExtra("cat_id", alPager.get(position).getMain_catid())
                        .putExtra("name", alPager.get(position).getCategory()).putExtra("status", "1"));
            }
        });
        return view;
    }
}
