/*
 * Binds a list of Video_model items into a RecyclerView, one row per item. Each bind sets the
 * title and loads the thumbnail with Picasso, using the store logo on error. It also sets a click
 * that hands the item's video link to the system as an ACTION_VIEW intent.
 */
package com.jallavel.com.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavel.com.Model.Video_model;
import com.jallavel.com.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Home screen videos: thumbnail and title; tapping one opens its link in a video or web app.
 */
public class All_video_Adapter extends RecyclerView.Adapter<All_video_Adapter.Holder> {

    Activity context;
    ArrayList<Video_model> alVideo;

    public All_video_Adapter(Activity context, ArrayList<Video_model> alVideo) {
        this.context = context;
        this.alVideo = alVideo;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // parameters and leaves attaching to the RecyclerView.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.tvTitle.setText(alVideo.get(position).getTitle());
        try {
            // Exceptions from starting the image load are swallowed, so binding continues with the
            // title already set.
            Picasso.with(context).load(alVideo.get(position).getImage()).error(R.drawable.d_store_logo).into(holder.ivThumb);
        } catch (Exception e) {
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time selects the link, and whatever app handles
                // that URI opens it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(alVideo.get(position).getVideo())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return alVideo == null ? 0 : alVideo.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvTitle;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
