/*
 * Sets one typeface from the app's assets on a text field, whichever of the three view
 * constructors builds it.
 */
package com.jallavel.com.Fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText drawn in the app's medium face, loaded from assets/fonts/DejaVuSans.ttf.
 */
public class EditText_Medium extends AppCompatEditText {

    /**
     * Used when the field is built in code; layout inflation calls the two-argument form.
     */
    public EditText_Medium(Context context) {
        super(context);
        init();
    }

    public EditText_Medium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText_Medium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after super in each constructor, so this typeface replaces any typeface set through XML
     * attributes.
     */
    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DejaVuSans.ttf"));
    }
}
