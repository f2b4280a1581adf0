/*
 * Lists the device's video folders, with a count for each. onCreate sets up the toolbar, keeps the
 * RecyclerView and asks AppController to load an interstitial ad. onResume queries the media store
 * again each time the screen returns, so the counts follow renames and deletions made on other
 * screens. loadBuckets groups the store's rows by bucket display name. The stream menu item starts
 * VideoPlayer in stream mode only once the interstitial's Callback reports that it has finished.
 */
package com.media.hdvideoplayer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.media.hdvideoplayer.adapters.BucketAdapter;
import com.media.hdvideoplayer.models.Bucket;
import com.media.hdvideoplayer.utilities.AppController;
import com.media.hdvideoplayer.utilities.Callback;
import com.media.hdvideoplayer.utilities.MediaUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The launcher: lists the device's video folders, each with its video count, and offers a
 * network stream and a rating in its menu.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Kept as a field because onResume sets a new adapter on it each time the activity comes back.
     */
    RecyclerView recycler_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        recycler_view = findViewById(R.id.recycler_view);
        AppController.loadInterstitial();
    }

    /**
     * Counts the videos of each bucket, in the order of the bucket names.
     */
    private ArrayList<Bucket> loadBuckets() {
        // TreeMap keeps its keys in natural String order, so the buckets come out sorted. For
        // example, rows Movies, Camera, Movies give Camera=1 and then Movies=2.
        TreeMap<String, Integer> counts = new TreeMap<>();
        // Only the bucket name column is projected, so each cursor row is read at index 0.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, null);
        // A null cursor gives an empty list rather than an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
            }
            cursor.close();
        }
        ArrayList<Bucket> buckets = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            Bucket bucket = new Bucket();
            bucket.name = entry.getKey();
            // The count is stored as text; how it is worded on screen is left to BucketAdapter.
            bucket.videoCount = String.valueOf(entry.getValue());
            buckets.add(bucket);
        }
        return buckets;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh layout manager and adapter on every resume, each built from a new query.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(new BucketAdapter(this, loadBuckets()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_stream:
                // The intent is built inside onFinished, so nothing opens until the ad step calls
                // back.
                AppController.showInterstitial(new Callback() {
                    @Override
                    public void onFinished() {
                        Intent intent = new Intent(MainActivity.this, VideoPlayer.class);
                        intent.putExtra("isStream", true);
                        startActivity(intent);
                    }
                });
                return true;
            case R.id.action_rate:
                MediaUtils.openInPlayStore(this, getPackageName());
                return true;
        }
        // Items not handled above fall through to the framework.
        return super.onOptionsItemSelected(item);
    }
}
