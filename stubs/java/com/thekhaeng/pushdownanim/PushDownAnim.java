// Stand-in for the PushDownAnim library (not served by any registry here): only what this app calls.
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press effect: the views shrink to the given scale while pressed and spring back on release;
 * the click listener is passed on to the views unchanged.
 */
public class PushDownAnim {
    /** Scale given as a factor of the view size (the only mode the app uses). */
    public static final int MODE_SCALE = 0;

    private final View[] views;
    private float scale = 0.97f;

    private PushDownAnim(View[] views) {
        this.views = views;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View... views) {
        final PushDownAnim anim = new PushDownAnim(views);
        for (View view : views) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        v.animate().scaleX(anim.scale).scaleY(anim.scale).setDuration(50).start();
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.animate().scaleX(1f).scaleY(1f).setDuration(125).start();
                    }
                    return false;
                }
            });
        }
        return anim;
    }

    /**
     * Mode is ignored here, unlike the library, where it says how scale is read.
     */
    public PushDownAnim setScale(int mode, float scale) {
        this.scale = scale;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) view.setOnClickListener(listener);
        return this;
    }
}
