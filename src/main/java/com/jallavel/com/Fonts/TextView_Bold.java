/*
 * Sets one typeface from the app's assets on a text view, whichever of the three view constructors
 * builds it.
 */
package com.jallavel.com.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn in the app's bold face, loaded from assets/fonts/DejaVuSans-Bold.ttf.
 */
public class TextView_Bold extends AppCompatTextView {

    /**
     * Used when the view is built in code; layout inflation calls the two-argument form.
     */
    public TextView_Bold(Context context) {
        super(context);
        init();
    }

    public TextView_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextView_Bold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super in each constructor, so this typeface replaces any typeface set through XML
     * attributes.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DejaVuSans-Bold.ttf"));
    }
}
