// Stand-in for the MeowBottomNavigation library (not served by any registry here): only what this app calls.
package com.etebarian.meowbottomnavigation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom bar of equal-width icons; a tap shows the item as selected (full opacity on a round
 * accent background, the others faded) and hands its model to the click listener.
 */
public class MeowBottomNavigation extends LinearLayout {

    public static class Model {
        private final int id;
        private final int icon;

        public Model(int id, int icon) {
            this.id = id;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }
    }

    private final ArrayList<Model> models = new ArrayList<>();
    private final ArrayList<ImageView> cells = new ArrayList<>();
    private Function1<Model, Unit> onClickMenuListener;

    public MeowBottomNavigation(Context context) {
        this(context, null);
    }

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void add(final Model model) {
        ImageView cell = new ImageView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setImageResource(model.icon);
        cell.setAlpha(0.45f);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(model.getId(), true);
                if (onClickMenuListener != null) onClickMenuListener.invoke(model);
            }
        });
        models.add(model);
        cells.add(cell);
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Marks the item with this id as selected; the animation flag is accepted but not used. */
    public void show(int id, boolean anim) {
        for (int i = 0; i < models.size(); i++) {
            boolean on = models.get(i).getId() == id;
            ImageView cell = cells.get(i);
            cell.setSelected(on);
            cell.setAlpha(on ? 1f : 0.45f);
            if (on) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0x33FF8F00);
                cell.setBackground(circle);
            } else {
                cell.setBackground(null);
            }
        }
    }

    public void setOnClickMenuListener(Function1<Model, Unit> listener) {
        onClickMenuListener = listener;
    }
}
