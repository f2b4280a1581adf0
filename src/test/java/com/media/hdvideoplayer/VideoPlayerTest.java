/*
 * Robolectric tests for VideoPlayer, each working on a fresh temporary Movies folder. A test
 * writes generated videos, registers them with Start.scan and starts the player through play(). It
 * then advances the main looper's virtual clock with idle to let playback time pass. Tracks,
 * installed through @Config, replaces Robolectric's MediaPlayer shadow so that a static track list
 * and selection survive. Tests seed these before the player starts, and clearTracks empties them
 * first. play, idle, dialog and press are static so that other test classes reuse them on the
 * latest dialog.
 */
package com.media.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayerTest.Tracks.class)
public class VideoPlayerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The device's track list, which Robolectric's media player shadow does not keep. */
    @Implements(android.media.MediaPlayer.class)
    public static class Tracks extends ShadowMediaPlayer {
        /**
         * Tracks are identified by their position in this list.
         */
        static final List<android.media.MediaPlayer.TrackInfo> tracks = new ArrayList<>();
        /**
         * Maps a track type to the index of its selected track; a type with no entry reports -1.
         */
        static final Map<Integer, Integer> selected = new HashMap<>();

        /**
         * TrackInfo has no public constructor, so it is built by reflection from a type and a
         * MediaFormat that carries only the language.
         */
        static void add(int type, String language) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_LANGUAGE, language);
            tracks.add(ReflectionHelpers.callConstructor(android.media.MediaPlayer.TrackInfo.class,
                    ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format)));
        }

        @Implementation
        protected android.media.MediaPlayer.TrackInfo[] getTrackInfo() {
            return tracks.toArray(new android.media.MediaPlayer.TrackInfo[0]);
        }

        @Implementation
        protected int getSelectedTrack(int type) {
            return selected.containsKey(type) ? selected.get(type) : -1;
        }

        @Implementation
        protected void selectTrack(int index) {
            // Records the index under its own track type, so each type keeps at most one
            // selection.
            selected.put(tracks.get(index).getTrackType(), index);
        }

        /** As on the device, a path that names no file fails. */
        @Implementation
        protected void addTimedTextSource(String path, String mimeType) throws IOException {
            // A path that is not a file throws; otherwise a timed-text track named after the file
            // is appended.
            if (!new File(path).isFile())
                throw new IOException(path);
            add(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, new File(path).getName());
        }
    }

    File folder;

    @Before
    public void clearTracks() throws Exception {
        Tracks.tracks.clear();
        Tracks.selected.clear();
        // The TemporaryFolder rule deletes this folder after each test.
        folder = temp.newFolder("Movies");
    }

    private File video(String name, long durationMs, long modified) throws Exception {
        File file = Videos.write(folder, name, durationMs, modified);
        // Rescans the whole folder, so files written earlier without a scan are added too.
        Start.scan(folder);
        return file;
    }

    static VideoPlayer play(Intent intent) {
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        // idle(0) runs work already posted, without moving the clock.
        idle(0);
        return player;
    }

    private VideoPlayer play(File file) {
        return play(new Intent().putExtra("path", file.getPath()));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int icon(ImageView view) {
        // Compares the resource id that the drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void touch(Activity player, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same instant, with no meta state.
        player.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger put down at x, dragged up by the given pixels in small steps, then lifted. */
    private static void dragUp(Activity player, float x, int pixels) {
        touch(player, MotionEvent.ACTION_DOWN, x, 400);
        // Moves in 5-pixel steps. For example, 100 pixels gives 20 moves from y 395 to 300, then a
        // lift at 300.
        for (int moved = 5; moved <= pixels; moved += 5)
            touch(player, MotionEvent.ACTION_MOVE, x, 400 - moved);
        touch(player, MotionEvent.ACTION_UP, x, 400 - pixels);
    }

    static AlertDialog dialog() {
        // The latest dialog of the whole run, whichever activity showed it.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        // Runs the work the click posted before the caller checks the result.
        idle(0);
    }

    @Test
    public void playsTheFileWithPlayPauseSeekBarAndSkips() throws Exception {
        VideoPlayer player = play(video("clip.mp4", 600000, 1000));
        assertEquals("clip.mp4", player.getSupportActionBar().getTitle());
        // 600000 ms is shown as "10:00", and the seek bar counts seconds, so its maximum is 600.
        assertEquals("10:00", player.total_time.getText().toString());
        assertEquals(600, player.seekBar.getMax());

        idle(2000);
        assertTrue(player.mediaPlayer.isPlaying());
        // Two seconds on the virtual clock give a progress of 2.
        assertEquals(2, player.seekBar.getProgress());
        assertEquals("00:02", player.elapsed_time.getText().toString());

        player.play.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(player.play));
        player.play.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, icon(player.play));

        player.forward.performClick();
        idle(0);
        // Forward is expected to jump 180 s, from about 2 s to about 182 s.
        assertEquals(182000, player.mediaPlayer.getTime(), 1000);
        idle(500);
        player.rewind.performClick();
        idle(0);
        // Rewind goes 180 s back from about 182.5 s, which lands near 2 s.
        assertEquals(2000, player.mediaPlayer.getTime(), 1000);
    }

    @Test
    public void turningTheScreenKeepsPlayingWhereItWasAndRefitsTheSurface() throws Exception {
        File file = video("concert.mp4", 600000, 1000);
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class,
                new Intent().putExtra("path", file.getPath())).setup();
        VideoPlayer player = controller.get();
        // Called by hand with the arguments shown, as a new video layout would be reported, so
        // that a surface width is set.
        player.onNewLayout(null, 1920, 1080, 1920, 1080, 1, 1);
        idle(30000);
        int portraitWidth = player.findViewById(R.id.surface).getLayoutParams().width;

        // "+land" adds the landscape qualifier. assertSame then checks that the player handles the
        // change itself and is not recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle(0);
        assertSame(player, controller.get());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(30000, player.mediaPlayer.getTime(), 1000);
        assertTrue(player.findViewById(R.id.surface).getLayoutParams().width > portraitWidth);
    }

    @Test
    public void nextAndPreviousWalkTheFolderListAndToastAtItsEnds() throws Exception {
        // Written without a scan; video() below rescans the folder, so both files get rows.
        Videos.write(folder, "old.mp4", 60000, 1000000);
        video("new.mp4", 125000, 2000000);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("bucket", "Movies")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Row 0 is new.mp4, because the newest file comes first.
        rows.getChildAt(0).performClick();
        // A saved duration makes the player ask whether to continue, and the positive press
        // accepts.
        VideoPlayer player = play(shadowOf(list).getNextStartedActivity().putExtra("duration", 30000L));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("new.mp4", player.getSupportActionBar().getTitle());

        player.previous.performClick();
        // new.mp4 is first, so previous only toasts.
        assertEquals("No more videos in list.", ShadowToast.getTextOfLatestToast());
        player.next.performClick();
        idle(0);
        assertEquals("old.mp4", player.getSupportActionBar().getTitle());
        assertEquals("01:00", player.total_time.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        idle(1000);
        assertEquals(1000, player.mediaPlayer.getTime(), 500);
        // Only the earlier toast so far; next on the last video is expected to add a second.
        assertEquals(1, ShadowToast.shownToastCount());
        player.next.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        player.previous.performClick();
        assertEquals("new.mp4", player.getSupportActionBar().getTitle());
        assertEquals("02:05", player.total_time.getText().toString());

        // next moves to old.mp4, so the delete that follows must remove only that file.
        player.next.performClick();
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertFalse(new File(folder, "old.mp4").exists());
        assertTrue(new File(folder, "new.mp4").exists());
    }

    @Test
    public void theLockHidesTheControllerAndIgnoresTapsAndDragsUntilUnlocked() throws Exception {
        VideoPlayer player = play(video("clip.mp4", 600000, 1000));
        player.lock.performClick();
        assertTrue(player.locked);
        assertEquals(View.GONE, player.controller.getVisibility());
        assertEquals(R.drawable.ic_lock_black_24dp, icon(player.lock));

        // While locked, a drag must change neither the controller, the toast nor the gesture
        // level.
        dragUp(player, 250, 100);
        assertEquals(View.GONE, player.controller.getVisibility());
        assertEquals(View.GONE, player.toast.getVisibility());
        assertEquals(0, player.gestureLevel);

        player.lock.performClick();
        assertEquals(View.VISIBLE, player.controller.getVisibility());
        assertEquals(R.drawable.ic_lock_open_black_24dp, icon(player.lock));
        // With the lock off, each tap toggles the controller.
        touch(player, MotionEvent.ACTION_DOWN, 250, 400);
        assertEquals(View.GONE, player.controller.getVisibility());
        touch(player, MotionEvent.ACTION_DOWN, 250, 400);
        assertEquals(View.VISIBLE, player.controller.getVisibility());
    }

    @Test
    public void dragsSetTheVolumeOnTheRightAndTheBrightnessOnTheLeft() throws Exception {
        VideoPlayer player = play(video("clip.mp4", 600000, 1000));
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // x 250 is treated as the right side, which drives the volume, and x 50 as the left, which
        // drives the brightness.
        dragUp(player, 250, 200);
        assertTrue(player.gestureLevel > 0);
        // Integer division: for example, max 15 and level 40 give volume 6.
        assertEquals(max * player.gestureLevel / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(player.gestureLevel), player.percentages.getText().toString());
        assertEquals(R.drawable.ic_volume_up_black_24dp, icon(player.toastIcon));
        assertEquals(View.VISIBLE, player.toast.getVisibility());
        idle(300);
        // The level toast is expected to hide within 300 ms.
        assertEquals(View.GONE, player.toast.getVisibility());

        dragUp(player, 50, 100);
        // The brightness is the level as a fraction; for example, 50 gives 0.5.
        assertEquals(player.gestureLevel / 100f, player.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(R.drawable.ic_brightness_7_black_24dp, icon(player.toastIcon));
    }

    @Test
    public void aMissingFileShowsTheReadErrorWhoseExitClosesThePlayer() {
        // The file is never written, so reading it is expected to fail.
        VideoPlayer player = play(new File(folder, "gone.mp4"));
        AlertDialog error = dialog();
        assertEquals("Error reading video file", shadowOf(error).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void detailsShowsNameLocationSizeFrameRateAndBitRate() throws Exception {
        File file = video("clip.mp4", 600000, 1000);
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "video/avc");
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
        // The frame rate and bit rate rows are expected to show these track values, which are
        // keyed by the file's absolute path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, new byte[0]);
        VideoPlayer player = play(file);

        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_details));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        RecyclerView rows = details.findViewById(R.id.recycler_view);
        String[] expected = {"Name clip.mp4", "Location " + folder.getPath(),
                "Size " + file.length() + " bytes", "Frame Rate 30 fps", "Bit Rate 2000000 bps"};
        assertEquals(expected.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++)
            assertEquals(expected[i], Start.texts(rows.getChildAt(i)).trim());
    }

    @Test
    public void renameKeepsTheExtensionAndAFailedRenameSaysSo() throws Exception {
        File file = video("clip.mp4", 600000, 1000);
        VideoPlayer player = play(file);
        // Only the base name is typed, and the existing ".mp4" is expected to be kept.
        rename(player, "holiday");
        assertEquals("Renamed Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        assertTrue(new File(folder, "holiday.mp4").exists());
        assertEquals("holiday.mp4", player.getSupportActionBar().getTitle());
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_details));
        // After a rename, details must receive the new name's file URI.
        assertEquals(Uri.fromFile(new File(folder, "holiday.mp4")).toString(),
                shadowOf(player).getNextStartedActivity().getStringExtra("path"));

        // The slash points into a folder that does not exist, so the rename fails and the title
        // stays.
        rename(player, "missing/clip");
        assertEquals("Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("holiday.mp4", player.getSupportActionBar().getTitle());

        Start.scan(folder); // the device's scanner adds the new name's row
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertFalse(new File(folder, "holiday.mp4").exists());
    }

    private static void rename(VideoPlayer player, String name) {
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_rename));
        ((EditText) dialog().findViewById(R.id.et_newname)).setText(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void deleteRemovesTheMediaStoreRowAndClosesThePlayer() throws Exception {
        File file = video("clip.mp4", 600000, 1000);
        VideoPlayer player = play(file);
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
        // Queries by the DATA column for the old path, expecting no row left.
        try (Cursor rows = player.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()}, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void shareSendsAContentUriThatTheProviderOpensToTheFile() throws Exception {
        File file = video("clip.mp4", 600000, 1000);
        VideoPlayer player = play(file);
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.media.hdvideoplayer.myfileprovider", uri.getAuthority());
        try (InputStream in = player.getContentResolver().openInputStream(uri)) {
            // ISO-8859-1 maps each byte to one char, so the strings compare the bytes exactly.
            assertEquals(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"),
                    new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }

    @Test
    public void audioListsTheTracksAndCheckingOneSetsIt() throws Exception {
        Tracks.add(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "und");
        Tracks.add(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "eng");
        Tracks.add(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "fra");
        // Marks the "eng" audio track, at index 1, as already selected.
        Tracks.selected.put(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, 1);
        VideoPlayer player = play(video("clip.mp4", 600000, 1000));

        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_audio));
        RecyclerView rows = tracks("Select Audio");
        // The video track is left out, so there are two audio rows.
        assertEquals(2, rows.getChildCount());
        assertEquals("Track 1 (eng)", Start.texts(rows.getChildAt(0)).trim());
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.check)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(1).findViewById(R.id.check)).isChecked());

        rows.getChildAt(1).findViewById(R.id.check).performClick();
        idle(100);
        // Checking the second row is expected to select index 2, the "fra" track.
        assertEquals(2, player.mediaPlayer.getAudioTrack());
        // Checking one row clears the other.
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.check)).isChecked());
    }

    /** The open track dialog's list, laid out, after checking its title. */
    private static RecyclerView tracks(String title) {
        // Lets the dialog's list lay out before its rows are read.
        idle(100);
        assertEquals(title, ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        return dialog().findViewById(R.id.rv_select);
    }

    @Test
    public void subtitlesOpenAFileChooserWhoseResultLoadsTheFile() throws Exception {
        File file = video("clip.mp4", 600000, 1000);
        Tracks.add(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, "eng");
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class,
                new Intent().putExtra("path", file.getPath())).setup();
        VideoPlayer player = controller.get();
        idle(1000);

        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_subs));
        RecyclerView rows = tracks("Select Subtitles");
        assertEquals("Open from file", Start.texts(rows.getChildAt(0)).trim());
        // The "Open from file" row is an action, so its check box is hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.check).getVisibility());
        assertEquals("Track 1 (eng)", Start.texts(rows.getChildAt(1)).trim());

        rows.getChildAt(0).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Pausing and stopping first mirrors the chooser covering the player before the result
        // comes back.
        controller.pause().stop();
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMovies%2Fclip.srt");
        // Makes the content resolver return these SRT bytes for the picked URI.
        shadowOf(player.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream("1\n00:00:01,000 --> 00:00:02,000\nHello\n".getBytes()));
        shadowOf(player).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        controller.restart().start().resume();
        idle(1000);
        press(DialogInterface.BUTTON_POSITIVE);
        idle(500);
        // The added subtitle track's id is expected to follow the existing track's id by one, and
        // to become the selected track.
        assertEquals(1, player.mediaPlayer.getSpuTracks()[1].id - player.mediaPlayer.getSpuTracks()[0].id);
        assertEquals("Track 2 (subtitles.srt)", player.mediaPlayer.getSpuTracks()[1].name);
        assertEquals(player.mediaPlayer.getSpuTracks()[1].id, player.mediaPlayer.getSpuTrack());
    }

    @Test
    public void streamModeAsksForTheUrlAndPlaysItOrLeaves() {
        String url = "http://stream.example/videos/sample.mp4";
        // The stream shadow gets 60 s of media and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayer player = play(new Intent().putExtra("isStream", true));
        // The URL dialog is expected to start filled with this sample address.
        assertEquals(url, ((EditText) dialog().findViewById(R.id.et_newname)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        idle(1000);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(60000, player.mediaPlayer.getLength());

        VideoPlayer cancelled = play(new Intent().putExtra("isStream", true));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void aStreamLeftForAnotherAppAsksToResumeAndContinuesWhereItWas() {
        String url = "http://stream.example/videos/sample.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<VideoPlayer> controller = Robolectric.buildActivity(VideoPlayer.class,
                new Intent().putExtra("isStream", true)).setup();
        press(DialogInterface.BUTTON_POSITIVE);
        idle(20000);

        // A full leave-and-return sequence, as when switching to another app.
        controller.pause().stop().restart().start().resume();
        assertEquals("sample.mp4", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        idle(1000);
        assertTrue(controller.get().mediaPlayer.isPlaying());
        // 20 s played before leaving plus 1 s after continuing is about 21000 ms.
        assertEquals(21000, controller.get().mediaPlayer.getTime(), 1000);
    }
}
