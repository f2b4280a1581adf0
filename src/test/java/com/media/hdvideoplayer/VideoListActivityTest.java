/*
 * Tests the video list of one folder and its resume button. Store subclasses the media provider
 * and records each cursor it returns, so a test can check that the activity closed it. It replaces
 * the plain provider when passed to Start.scan. The first test checks the order, the duration text
 * and the hidden banner. The second plays a clip with VideoPlayerTest's helpers, leaves with back,
 * and checks that the resume button reopens that path at the saved position, then answers the
 * continue dialog both ways.
 */
package com.media.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.providers.media.MediaProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The media store, keeping each cursor that it hands out. */
    public static class Store extends MediaProvider {
        /**
         * Static and never cleared in this file, so it counts every query made through Store.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void listsTheBucketsVideosNewestFirstAndHidesTheBanner() throws Exception {
        File folder = temp.newFolder("Movies");
        // 125000 ms is 2 min 5 s and 3725000 ms is 1 h 2 min 5 s. long.mp4 has the later
        // modification time, so it is expected first.
        Videos.write(folder, "short.mp4", 125000, 1000000);
        Videos.write(folder, "long.mp4", 3725000, 2000000);
        Start.scan(Store.class, folder);

        Intent intent = new Intent().putExtra("bucket", "Movies");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        // Runs anything the activity posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Durations of an hour or more are expected as hh:mm:ss, and shorter ones as mm:ss.
        assertEquals("long.mp4 01:02:05", Start.texts(list.getChildAt(0)).trim());
        assertEquals("short.mp4 02:05", Start.texts(list.getChildAt(1)).trim());
        assertEquals(View.GONE, activity.findViewById(R.id.ads).getVisibility());
        assertEquals(1, Store.cursors.size());
        // Exactly one query is expected, and its cursor must have been closed.
        assertTrue(Store.cursors.get(0).isClosed());
    }

    @Test
    public void theResumeButtonReopensTheLastVideoWhereItWasLeft() throws Exception {
        File folder = temp.newFolder("Movies");
        File file = Videos.write(folder, "clip.mp4", 600000, 1000);
        Start.scan(folder);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("bucket", "Movies")).setup().get();
        // Before anything has been played, the button only shows a toast.
        list.findViewById(R.id.fab).performClick();
        assertEquals("No Video Resumed", ShadowToast.getTextOfLatestToast());

        VideoPlayer player = VideoPlayerTest.play(new Intent().putExtra("path", file.getPath()));
        // Advances the looper's virtual clock by 5 s of playback.
        VideoPlayerTest.idle(5000);
        // Leaving the player by back is the step expected to save the path and position.
        player.onBackPressed();
        list.findViewById(R.id.fab).performClick();
        Intent resume = shadowOf(list).getNextStartedActivity();
        assertEquals(file.getPath(), resume.getStringExtra("path"));
        long saved = resume.getLongExtra("duration", 0);
        // Allows 500 ms either side of the 5 s played.
        assertEquals(5000, saved, 500);

        VideoPlayer resumed = VideoPlayerTest.play(resume);
        assertEquals("Do you want to continue from where you left?",
                shadowOf(VideoPlayerTest.dialog()).getMessage().toString());
        VideoPlayerTest.press(DialogInterface.BUTTON_POSITIVE);
        VideoPlayerTest.idle(1000);
        // After continuing and one more second, the position must lie between saved and
        // saved+1000; for example 5000 to 6000.
        assertEquals(saved + 500, resumed.mediaPlayer.getTime(), 500);

        VideoPlayer fromStart = VideoPlayerTest.play(resume);
        VideoPlayerTest.press(DialogInterface.BUTTON_NEGATIVE);
        VideoPlayerTest.idle(1000);
        // Declining starts from 0, so about one second in after idling.
        assertEquals(1000, fromStart.mediaPlayer.getTime(), 500);
    }
}
