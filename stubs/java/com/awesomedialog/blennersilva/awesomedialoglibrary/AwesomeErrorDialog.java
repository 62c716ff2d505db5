// Stand-in for the Awesome-Dialog library (not served by any registry here): only what this app calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Error dialog: an icon in a coloured circle, a title, a message and one button that closes the
 * dialog and runs its Closure. Colours are given as colour resource ids.
 */
public class AwesomeErrorDialog {
    private final Context context;
    private final Dialog dialog;
    private final ImageView icon;
    private final TextView title, message;
    private final Button button;
    private Closure errorButtonClick;

    public AwesomeErrorDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        icon.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad / 2, 0, pad);
        button = new Button(context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (errorButtonClick != null) errorButtonClick.exec();
            }
        });
        root.addView(icon);
        root.addView(title);
        root.addView(message);
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public AwesomeErrorDialog setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public AwesomeErrorDialog setMessage(int textRes) {
        message.setText(textRes);
        return this;
    }

    public AwesomeErrorDialog setColoredCircle(int colorRes) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color(colorRes));
        icon.setBackground(circle);
        return this;
    }

    public AwesomeErrorDialog setDialogIconAndColor(int drawableRes, int colorRes) {
        icon.setImageResource(drawableRes);
        icon.setImageTintList(ColorStateList.valueOf(color(colorRes)));
        return this;
    }

    public AwesomeErrorDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AwesomeErrorDialog setButtonText(CharSequence text) {
        button.setText(text);
        return this;
    }

    public AwesomeErrorDialog setButtonBackgroundColor(int colorRes) {
        button.setBackgroundColor(color(colorRes));
        return this;
    }

    public AwesomeErrorDialog setButtonTextColor(int colorRes) {
        button.setTextColor(color(colorRes));
        return this;
    }

    public AwesomeErrorDialog setErrorButtonClick(Closure closure) {
        errorButtonClick = closure;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
