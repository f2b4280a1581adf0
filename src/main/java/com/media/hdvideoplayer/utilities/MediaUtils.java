/*
 * Static helpers that read saved playback values from shared preferences, probe a video file's
 * frame rate and bit rate, and open an app's store page. Both probes open a MediaExtractor on the
 * path and walk every track. They take the value only from tracks whose MIME type starts with
 * "video/" and release the extractor in every case. Each result comes back as a decimal string. A
 * fixed default is returned when no video track has the key or the file cannot be read.
 */
package com.media.hdvideoplayer.utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.IOException;

public final class MediaUtils {
    /**
     * Each value lives in its own preferences file named after its key. This one returns 0 when
     * nothing is saved.
     */
    public static long getSavedDuration(Context context){
        SharedPreferences prefs = context.getSharedPreferences("duration", Context.MODE_PRIVATE);
        return prefs.getLong("duration",0);
    }
    public static String getSavedPath(Context context){
        SharedPreferences prefs = context.getSharedPreferences("path", Context.MODE_PRIVATE);
        return prefs.getString("path","");
    }

    /**
     * If several video tracks have a frame rate, the last one wins. A missing key or an unreadable
     * file leaves 24, so the result is "24".
     */
    public static String getFrameRate(String path) {
        MediaExtractor extractor = new MediaExtractor();
        int frameRate = 24; //may be default
        try {
            // An IOException here skips the loop and falls through to the default. Other runtime
            // errors are not caught.
            extractor.setDataSource(path);
            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the native extractor is never left open.
            extractor.release();
        }
        return String.valueOf(frameRate);
    }
    /**
     * Works like getFrameRate but reads the bit rate key. It returns "127" when no video track has
     * one or reading fails.
     */
    public static String getBitrate(String path) {
        MediaExtractor extractor = new MediaExtractor();
        int bitrate = 127; //may be default
        try {
            extractor.setDataSource(path);
            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            extractor.release();
        }
        return String.valueOf(bitrate);
    }

    /**
     * First tries the store app's market link. If no app handles it, it opens the web details page
     * in a chooser titled "Open In".
     */
    public static void openInPlayStore(Context activity, String pkgName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)), "Open In"));
        }
    }
}
