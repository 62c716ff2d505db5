/*
 * Gives a RecyclerView item clicks that report the adapter position. The private constructor
 * stores the instance in the view's tag under R.id.item_click_support and installs one shared
 * click listener on every child as it attaches; addTo reads that tag first, so a RecyclerView
 * keeps a single instance and a later setOnItemClickListener replaces the earlier listener.
 */
package com.jallavel.com.Util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.R;

/**
 * Adds item clicks to a RecyclerView: addTo(recyclerView).setOnItemClickListener(...). One instance
 * per RecyclerView, kept in its tag, so repeated addTo calls reuse it.
 */
public class ItemClickSupport {
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, clicks on rows are ignored.
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION while adapter changes are
                // still pending, so receivers should check for it.
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Attached views, including recycled ones, get the same listener object.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Returns the existing instance from the tag or creates one; setOnItemClickListener returns
     * this so the two calls chain.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
