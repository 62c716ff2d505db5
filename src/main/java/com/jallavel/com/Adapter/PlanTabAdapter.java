/*
 * Fills a plan tab pager where every page is a PopularFrgmt built for its page index, so pages
 * differ only by the position passed to newInstance.
 */
package com.jallavel.com.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jallavel.com.Fragment.PopularFrgmt;

public class PlanTabAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public PlanTabAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return PopularFrgmt.newInstance(position);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
