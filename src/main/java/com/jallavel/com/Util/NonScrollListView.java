/*
 * A ListView that measures itself tall enough to show all its rows at once, so it does not scroll
 * by itself and can sit inside a scrolling parent.
 */
package com.jallavel.com.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NonScrollListView extends  ListView {

    public NonScrollListView(Context context){
        super(context);
    }
    public NonScrollListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public NonScrollListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // measure with full content height so the list does not scroll
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The AT_MOST size is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the
        // top two bits, leaving 30 bits for the size.
        super.onMeasure(widthMeasureSpec, expandSpec);
        android.view.ViewGroup.LayoutParams params = this.getLayoutParams();
        // Pinning the layout height to the measured height keeps the parent from clipping the
        // list.
        params.height = getMeasuredHeight();

    }
}
