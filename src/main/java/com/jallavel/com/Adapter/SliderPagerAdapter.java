package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jallavel.com.Activity.AllStore;
import com.jallavel.com.Model.Slider_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Store category slider; tapping a slide opens AllStore for its category, as a shop category tap
 * does.
 */
public class SliderPagerAdapter extends PagerAdapter {

    Activity context;
    ArrayList<Slider_model> alPager;

    public SliderPagerAdapter(Activity context, ArrayList<Slider_model> alPager) {
        this.context = context;
        this.alPager = alPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, container, false);
        try {
            Picasso.with(context).load(alPager.get(position).getSlider()).error(R.drawable.d_store_logo).into((ImageView) view.findViewById(R.id.iv));
        } catch (Exception e) {
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AllStore.class).putExtra("cat_id", alPager.get(position).getMain_catid())
                        .putExtra("name", alPager.get(position).getCategory()).putExtra("status", "1"));
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return alPager == null ? 0 : alPager.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
