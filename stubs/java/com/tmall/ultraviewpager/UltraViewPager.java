// Stand-in for the UltraViewPager library (not served by any registry here): only what this app calls.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages can take a share of its width (multi screen), that can loop endlessly
 * over its pages and that can advance by itself at a fixed interval.
 */
public class UltraViewPager extends ViewPager {

    public enum ScrollMode { HORIZONTAL, VERTICAL }

    /** How many rounds of the pages an endless pager offers; it starts in the middle one. */
    private static final int ROUNDS = 400;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Pages pages;
    private float pageRatio = 1f;
    private boolean loop;
    private int autoScrollMs;
    private int wanted;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = pages == null ? 0 : pages.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) jumpTo(loop ? middle(0) : 0, !loop);
                else jumpTo(next, true);
            }
            handler.postDelayed(this, autoScrollMs);
        }
    };

    public UltraViewPager(Context context) {
        super(context);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Wraps the adapter so that the page width and the endless loop apply to it. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        pages = adapter == null ? null : new Pages(adapter);
        super.setAdapter(pages);
        if (loop) jumpTo(middle(0), false);
    }

    /** In an endless pager the item is taken modulo the page count. */
    @Override
    public void setCurrentItem(int item) {
        wanted = item;
        if (loop && realCount() > 1) jumpTo(middle(item), false);
        else super.setCurrentItem(item);
    }

    /** Each page takes this share of the pager width; call it before setAdapter. */
    public void setMultiScreen(float ratio) {
        pageRatio = ratio;
    }

    /** Only horizontal paging is offered, which is all the app asks for. */
    public void setScrollMode(ScrollMode mode) {
    }

    /** Turning the loop on shows the item last asked for (modulo the page count), as the app expects. */
    public void setInfiniteLoop(boolean infinite) {
        if (loop == infinite) return;
        int item = infinite ? wanted : realCount() > 0 ? getCurrentItem() % realCount() : 0;
        loop = infinite;
        if (pages != null) {
            pages.notifyDataSetChanged();
            setCurrentItem(item);
        }
    }

    /** Moves on one page every intervalMs milliseconds while the pager is attached. */
    public void setAutoScroll(int intervalMs) {
        autoScrollMs = intervalMs;
        handler.removeCallbacks(advance);
        if (intervalMs > 0 && isAttachedToWindow()) handler.postDelayed(advance, intervalMs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollMs > 0) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, autoScrollMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private void jumpTo(int item, boolean smooth) {
        super.setCurrentItem(item, smooth);
    }

    private int realCount() {
        return pages == null ? 0 : pages.inner.getCount();
    }

    private int middle(int item) {
        int n = realCount();
        return n == 0 ? 0 : n * (ROUNDS / 2) + item % n;
    }

    /** Shows the wrapped adapter's pages, repeated when looping, each pageRatio of the width wide. */
    private class Pages extends PagerAdapter {
        final PagerAdapter inner;

        Pages(PagerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            int n = inner.getCount();
            return loop && n > 1 ? n * ROUNDS : n;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return inner.instantiateItem(container, position % inner.getCount());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            inner.destroyItem(container, position % inner.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public float getPageWidth(int position) {
            return pageRatio;
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            inner.finishUpdate(container);
        }
    }
}
