/*
 * Lists videos in rows with title, duration and thumbnail, and starts the player for a tapped row.
 * Rows are inflated from one layout. Holders find their views by id and keep them in fields, so
 * binding does no lookups. The click handler reads the adapter's list, so the player gets the path
 * and index of the video shown in that row when it is tapped.
 */
package com.media.hdvideoplayer.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.media.hdvideoplayer.R;
import com.media.hdvideoplayer.VideoPlayer;
import com.media.hdvideoplayer.models.VideoItem;

import java.util.ArrayList;

public final class VideoAdapter extends RecyclerView.Adapter {
    ArrayList<VideoItem> videos;
    Activity activity;
    public VideoAdapter(ArrayList<VideoItem> videos, Activity activity) {
        this.videos = videos;
        this.activity= activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoViewHolder) holder).nameView.setText(videos.get(position).title);
        ((VideoViewHolder) holder).durationView.setText(videos.get(position).duration);
        // Glide builds the thumbnail from the video file path and puts it into the row's image
        // view. The load is tied to the activity's lifecycle.
        Glide.with(activity).load(videos.get(position).path).into(((VideoViewHolder) holder).thumbView);
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    final class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView thumbView;
        TextView durationView;

        public VideoViewHolder(final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            thumbView = itemView.findViewById(R.id.thumb);
            durationView = itemView.findViewById(R.id.duration);
            // One listener per holder. It reads the position at click time, so recycled rows open
            // the right video.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent i = new Intent(activity, VideoPlayer.class);
                    i.putExtra("path", videos.get(getAdapterPosition()).path);
                    // The player gets the list index as well as the path, under "pos". That index
                    // is only meaningful against this same list order.
                    i.putExtra("pos",getAdapterPosition());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(i);
                }
            });
        }
    }
}
