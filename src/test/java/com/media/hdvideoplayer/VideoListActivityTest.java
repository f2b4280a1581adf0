package com.media.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void listsTheBucketsVideosNewestFirstAndHidesTheBanner() throws Exception {
        File folder = temp.newFolder("Movies");
        Videos.write(folder, "short.mp4", 125000, 1000000);
        Videos.write(folder, "long.mp4", 3725000, 2000000);
        Start.scan(folder);

        Intent intent = new Intent().putExtra("bucket", "Movies");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getCount());
        assertEquals("long.mp4 01:02:05", Start.texts(list.getAdapter().getView(0, null, list)).trim());
        assertEquals("short.mp4 02:05", Start.texts(list.getAdapter().getView(1, null, list)).trim());
        assertEquals(View.GONE, activity.findViewById(R.id.ads).getVisibility());
    }
}
