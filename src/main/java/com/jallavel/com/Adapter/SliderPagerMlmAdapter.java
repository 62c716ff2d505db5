package com.jallavel.com.Adapter;

import android.app.Activity;

import com.jallavel.com.Model.Slider_model;

import java.util.ArrayList;

/**
 * Home screen slider; its slides look and behave like those of SliderPagerAdapter1.
 */
public class SliderPagerMlmAdapter extends SliderPagerAdapter1 {

    /**
     * This class adds nothing. Images come from getImage, as in the base.
     */
    public SliderPagerMlmAdapter(Activity context, ArrayList<Slider_model> alPager) {
        super(context, alPager);
    }
}
