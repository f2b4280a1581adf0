/*
 * Robolectric tests for the launcher screen. The first test writes generated .mp4 files into two
 * temporary folders and registers them with Start.scan. It then checks the folder rows, and that
 * tapping a row starts VideoListActivity for that bucket. The other two tests call
 * onOptionsItemSelected with a fake menu item and inspect the next intent the activity started.
 * start() runs the whole create, start and resume sequence, so the store query in onResume has
 * already filled the list when a test reads it.
 */
package com.media.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void countsTheVideosOfEachFolderAndARowOpensItsVideoList() throws Exception {
        File camera = temp.newFolder("Camera");
        File movies = temp.newFolder("Movies");
        // The arguments are folder, file name, duration in ms and modification time; here that is
        // a one-second clip.
        Videos.write(camera, "a.mp4", 1000, 1000);
        for (String name : new String[]{"b.mp4", "c.mp4", "d.mp4"})
            Videos.write(movies, name, 1000, 1000);
        // Must run before start(), because MainActivity reads the media store in onResume.
        Start.scan(camera, movies);

        MainActivity activity = start();
        assertEquals("HD Video Player", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Start.texts ends each TextView with a space, and trim removes the last one. A single
        // video is expected to read "Video" and several "Videos".
        assertEquals("Camera 1 Video", Start.texts(list.getChildAt(0)).trim());
        assertEquals("Movies 3 Videos", Start.texts(list.getChildAt(1)).trim());

        // Index 1 is Movies because the buckets are sorted by name.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Movies", opened.getStringExtra("bucket"));
    }

    @Test
    public void networkStreamOpensThePlayerInStreamMode() {
        MainActivity activity = start();
        // The intent is read right after this call, so the ad callback must already have run.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_stream));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isStream", false));
    }

    @Test
    public void rateOpensTheStoreLink() {
        MainActivity activity = start();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.media.hdvideoplayer"), opened.getData());
    }
}
