/*
 * Supplies the pages of an order tab pager: position 0 builds a NewOrder page, 1 a CompletedOrder
 * page and 2 a CancelOrder page, with a fresh fragment on each call.
 */
package com.jallavel.com.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jallavel.com.Fragment.CancelOrder;
import com.jallavel.com.Fragment.CompletedOrder;
import com.jallavel.com.Fragment.NewOrder;

public class OrderAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public OrderAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NewOrder();
            case 1:
                return new CompletedOrder();
            case 2:
                return new CancelOrder();
            // Any other position returns null, so tabCount must not exceed 3.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
