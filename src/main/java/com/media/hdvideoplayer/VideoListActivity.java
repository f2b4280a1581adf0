/*
 * Shows the videos of one media-store folder, named by the "bucket" intent extra, as a
 * RecyclerView list ordered by date taken with the newest first. The list is queried again on
 * every onResume, stored in the static videos field and given to a new adapter each time. The
 * floating button resumes the saved video by passing its stored path and duration to VideoPlayer,
 * or shows a toast if no path is stored. A banner ad becomes visible when it loads and is hidden
 * if loading fails, and it is paused, resumed and destroyed along with the activity.
 */
package com.media.hdvideoplayer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.media.hdvideoplayer.adapters.VideoAdapter;
import com.media.hdvideoplayer.models.VideoItem;
import com.media.hdvideoplayer.utilities.MediaUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoListActivity extends AppCompatActivity {

    /**
     * Shared static list that each onResume replaces with a new list object, so a reference taken
     * earlier keeps the old contents.
     */
    public static ArrayList < VideoItem > videos = new ArrayList < > ();
    @BindView(R.id.ads)
    AdView adView;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    VideoAdapter adapter;
    String bucketName;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On KitKat and later the window may draw under the system bars, and the navigation bar is
        // translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        AdRequest adRequest = new AdRequest
                .Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

        // Visibility follows the ad result: shown once an ad arrives, gone if loading fails.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });

        // Used as the toolbar title and, in onResume, as the folder filter for the query.
        bucketName = getIntent().getStringExtra("bucket");
        getSupportActionBar().setTitle(bucketName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A non-empty stored path opens the player with that path and its saved duration;
                // otherwise only a toast appears.
                if (!MediaUtils.getSavedPath(getApplicationContext()).isEmpty()) {
                    Intent resumeIntent = new Intent(VideoListActivity.this, VideoPlayer.class);
                    resumeIntent.putExtra("path", MediaUtils.getSavedPath(getApplicationContext()));
                    resumeIntent.putExtra("duration", MediaUtils.getSavedDuration(getApplicationContext()));
                    startActivity(resumeIntent);
                } else {
                    Toast.makeText(VideoListActivity.this, "No Video Resumed", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Queries the external video store for rows whose folder display name equals bucketName,
     * newest DATE_TAKEN first, and builds one VideoItem per row from its id, date, file path,
     * display name and formatted duration. With no rows the result is an empty list. Any exception
     * stops reading and returns the items built so far, and the cursor is closed in every case.
     */
    private ArrayList < VideoItem > loadVideos(String bucketName) {
        VideoItem temp;
        ArrayList < VideoItem > temporaryList = new ArrayList < > ();
        Cursor cursorV = null;
        try {
            String selectionV = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
            final String orderByV = MediaStore.Video.Media.DATE_TAKEN + " DESC";
            cursorV = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selectionV, new String[] { bucketName }, orderByV);
            // Column indexes are looked up once, and only when the query returned rows.
            if (cursorV.getCount() > 0) {
                int idIndex = cursorV.getColumnIndex(MediaStore.Video.Media._ID);
                int dataColumnDate = cursorV.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                int dataColumnURL = cursorV.getColumnIndex(MediaStore.Video.Media.DATA);
                int dataColumnName = cursorV.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                int dataColumnDuration = cursorV.getColumnIndex(MediaStore.Video.Media.DURATION);
                while (cursorV.moveToNext()) {
                    String date = cursorV.getString(dataColumnDate);
                    String urlVideo = cursorV.getString(dataColumnURL);
                    String name = cursorV.getString(dataColumnName);
                    String idColumn = cursorV.getString(idIndex);
                    String duration = cursorV.getString(dataColumnDuration);
                    // The duration in milliseconds becomes hours, minutes and seconds, with the
                    // minutes and seconds taken as remainders: for example 3725000 ms gives 1 h,
                    // 62 - 60 = 2 min and 3725 - 3720 = 5 s, which is "01:02:05".
                    String time = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(Long.parseLong(duration)), TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(duration)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(duration))), TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(duration)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(duration))));

                    // A zero hour field is dropped, so 65000 ms gives "00:01:05" and then "01:05";
                    // a length of 100 hours or more keeps all three fields.
                    if (time.substring(0, time.indexOf(":")).equals("00")) {
                        time = time.substring(time.indexOf(":") + 1, time.length());
                    }
                    temp = new VideoItem(idColumn, date, urlVideo, name, time);
                    temporaryList.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorV != null)
                cursorV.close();
        }
        return temporaryList;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the activity instead of starting a parent activity.
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();

        // Reloading on every resume shows files that were added or removed while the user was
        // away. Each time it installs a new adapter and layout manager, which also resets the
        // scroll position.
        videos = loadVideos(bucketName);
        adapter = new VideoAdapter(videos, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(adapter);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad is paused with the activity and destroyed with it below, matching the resume call
        // above.
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null)
            adView.destroy();
    }
}
