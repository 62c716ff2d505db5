/*
 * Hosts three order tabs over a ViewPager whose pages come from OrderAdapter. Tabs and pages stay
 * in step both ways: swiping fires TabLayoutOnPageChangeListener, which selects the matching tab,
 * and selecting a tab moves the pager to its position. load() jumps to the second page and needs
 * onCreateView to have run first, since viewPager is assigned there.
 */
package com.jallavel.com.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jallavel.com.Adapter.OrderAdapter;
import com.jallavel.com.R;
import com.google.android.material.tabs.TabLayout;

public class OrderHistoryFragment extends Fragment {
    TabLayout tab;
    ViewPager viewPager;
    OrderAdapter adapter;
    SharedPreferences sp;
    SharedPreferences.Editor ed;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_history, container, false);
        viewPager = rootView.findViewById(R.id.container);
        tab = rootView.findViewById(R.id.tabs);

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ed = sp.edit();

        // Inflated without a parent, so each tab gets its own TextView and no root layout params
        // are applied.
        TextView tab1 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_font, null);
        TextView tab2 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_font, null);
        TextView tab3 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_font, null);

        tab.addTab(tab.newTab().setText("New Orders").setCustomView(tab1));
        tab.addTab(tab.newTab().setText("Completed").setCustomView(tab2));
        tab.addTab(tab.newTab().setText("Cancelled").setCustomView(tab3));
        tab.setTabGravity(tab.GRAVITY_FILL);

        // The page count equals the tab count, three here, so pager positions 0 to 2 line up with
        // the tabs added above.
        adapter = new OrderAdapter(getChildFragmentManager(),tab.getTabCount());
        viewPager.setAdapter(adapter);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still built ahead
        // of time.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                viewPager.setCurrentItem(tabs.getPosition());


            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {



            }
        });

        return  rootView;
    }

    /**
     * Position 1 is the second tab, "Completed". Calling this before onCreateView throws, because
     * viewPager is still null.
     */
    public void load(){
        viewPager.setCurrentItem(1);


    }

}
