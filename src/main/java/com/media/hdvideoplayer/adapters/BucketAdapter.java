/*
 * Shows video folders as rows that give the folder name and a video count, and opens the video
 * list for a folder when its row is tapped. The holder is bound through ButterKnife. The click
 * handler reads the same buckets list as the adapter, so the list and its order must match what is
 * on screen.
 */
package com.media.hdvideoplayer.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.hdvideoplayer.R;
import com.media.hdvideoplayer.VideoListActivity;
import com.media.hdvideoplayer.models.Bucket;

import java.util.ArrayList;

/**
 * Holds the caller's list directly, so changes to that list show up after the adapter is notified.
 */
public final class BucketAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<Bucket> buckets;

    public BucketAdapter(Context context, ArrayList<Bucket> buckets) {
        this.context = context;
        this.buckets= buckets;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_folder, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = ((MyViewHolder) holder);
        myViewHolder.name.setText(buckets.get(position).name);
        // Picks singular or plural: a videoCount of "1" gives "1 Video", "5" gives "5 Videos". The
        // count is compared as text, so it must not be null.
        if (buckets.get(position).videoCount.equals("1"))
            myViewHolder.counts.setText(buckets.get(position).videoCount + " Video");
        else
            myViewHolder.counts.setText(buckets.get(position).videoCount + " Videos");
    }

    @Override
    public final int getItemCount() {
        return buckets.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.counts)
        TextView counts;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.size)
        TextView size;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is set once per holder and looks up the bucket at click time, so a
            // recycled holder always opens the folder it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent i = new Intent(context, VideoListActivity.class);
                    // Needed because context may not be an Activity, and starting an activity from
                    // any other context requires a new task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // VideoListActivity receives the folder name, not its id or path, under the
                    // key "bucket".
                    i.putExtra("bucket", buckets.get(getAdapterPosition()).name);
                    context.startActivity(i);
                }
            });
        }
    }
}
