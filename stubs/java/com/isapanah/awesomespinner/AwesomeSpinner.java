// Stand-in for the AwesomeSpinner library (not served by any registry here): only what this app calls.
package com.isapanah.awesomespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner that starts with no choice: it shows its hint until the user picks an item from the
 * list dialog a tap opens; only then isSelected() is true and the listener hears the pick.
 */
public class AwesomeSpinner extends TextView {

    public interface onSpinnerItemClickListener<T> {
        void onItemSelected(int position, T itemAtPosition);
    }

    private ArrayAdapter<?> adapter;
    private onSpinnerItemClickListener listener;
    private boolean picked;

    public AwesomeSpinner(Context context) {
        this(context, null);
    }

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getHint() == null) setHint("Select");
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.isEmpty()) return;
                new AlertDialog.Builder(getContext()).setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelection(which);
                    }
                }).show();
            }
        });
    }

    /** A new list clears any earlier choice. */
    public void setAdapter(ArrayAdapter<?> adapter) {
        this.adapter = adapter;
        picked = false;
        setText(null);
    }

    public <T> void setOnSpinnerItemClickListener(onSpinnerItemClickListener<T> listener) {
        this.listener = listener;
    }

    /** Picks the item at this position and tells the listener; an unknown position (-1) is ignored. */
    @SuppressWarnings("unchecked")
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) return;
        picked = true;
        Object item = adapter.getItem(position);
        setText(String.valueOf(item));
        if (listener != null) listener.onItemSelected(position, item);
    }

    /** True only once an item has been picked. */
    @Override
    public boolean isSelected() {
        return picked;
    }
}
