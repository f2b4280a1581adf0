/*
 * Tests StreamPlayer's URL dialog and the controls that recover playback. The first test types a
 * URL and confirms the dialog. It then fires the VideoView shadow's prepared, error and completion
 * listeners by hand, and after each checks the loading view, the refresh button and the shadow's
 * recorded video state. The second test cancels the dialog and expects the activity to finish.
 * Both reuse VideoPlayerTest's static helpers, which act on the latest dialog shown.
 */
package com.media.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StreamPlayerTest {
    /** The VideoView's shadow plays nothing, so the test reports what the device's player would. */
    @Test
    public void playsTheUrlOncePreparedAndRefreshesAfterAnErrorOrTheEnd() {
        String url = "http://stream.example/live.mp4";
        StreamPlayer player = Robolectric.buildActivity(StreamPlayer.class).setup().get();
        ((EditText) VideoPlayerTest.dialog().findViewById(R.id.et_newname)).setText(url);
        VideoPlayerTest.press(DialogInterface.BUTTON_POSITIVE);
        ShadowVideoView video = shadowOf(player.vv_videoscreen);
        assertEquals(url, video.getVideoURIString());

        // Passing null works only while the prepared listener ignores its argument.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.videoLoading.getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.VISIBLE, player.videoRefresh.getVisibility());
        // Stopping puts the shadow in a stopped state, so the START checked below comes from the
        // refresh click.
        player.vv_videoscreen.stopPlayback();
        player.videoRefresh.performClick();
        assertEquals(View.GONE, player.videoRefresh.getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        assertEquals(View.VISIBLE, player.videoRefresh.getVisibility());
        player.videoRefresh.performClick();
        // After completion, the refresh is expected to resume and then start, so the previous
        // state is RESUME.
        assertEquals(ShadowVideoView.RESUME, video.getPrevVideoState());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void cancelLeaves() {
        StreamPlayer player = Robolectric.buildActivity(StreamPlayer.class).setup().get();
        VideoPlayerTest.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(player.isFinishing());
    }
}
