/*
 * Supplies the two pages of a tab pager: position 0 builds a PatnershipInCTOShopping page and 1 a
 * PartnershipInCTOMain page, each as a new fragment.
 */
package com.jallavel.com.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jallavel.com.Fragment.PartnershipInCTOMain;
import com.jallavel.com.Fragment.PatnershipInCTOShopping;

public class PartnershipInCtoTabAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public PartnershipInCtoTabAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PatnershipInCTOShopping();
            case 1:
                return new PartnershipInCTOMain();

            // Other positions return null, so the tabCount passed in must be at most 2.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
