/*
 * Runs the app under Robolectric against a real folder of videos, and holds helpers that the other
 * test classes share. scan registers a MediaProvider under the "media" authority. For each .mp4
 * file it inserts a row with the path, name, folder name as bucket, modification time and a
 * duration read from the file's own header. It also gives that duration to Robolectric's media
 * player and metadata retriever shadows, so playback code sees it. start() must scan before it
 * builds MainActivity, then prints the title and each row using texts.
 */
package com.media.hdvideoplayer;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Starts the app as its users do, under Robolectric: `mvn -q test -Dtest=Start -Dvideos=<folder>`.
 * It does the device's part only: the media store, its scanner for the folder's .mp4 files, and
 * the durations that the device's media player would read. Then the app starts (AppController,
 * then MainActivity) and the screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws IOException {
        scan(new File(System.getProperty("videos", "")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(main.getSupportActionBar().getTitle());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // getChildAt indexes views that have been laid out, not adapter positions.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            System.out.println(texts(list.getChildAt(i)).trim());
    }

    /**
     * Walks the view tree depth first in child order. Each TextView adds its text plus a space,
     * and other leaf views add nothing. For example, a row with TextViews "Movies" and "3 Videos"
     * gives "Movies 3 Videos ", which callers trim.
     */
    static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText() + " ";
        String texts = "";
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts += texts(((ViewGroup) view).getChildAt(i));
        return texts;
    }

    /** Registers the media store and adds the folders' .mp4 files, as the device's scanner would. */
    static void scan(File... folders) throws IOException {
        scan(MediaProvider.class, folders);
    }

    /**
     * Taking the provider class lets a test pass a subclass, such as VideoListActivityTest.Store,
     * that watches the queries.
     */
    static void scan(Class<? extends MediaProvider> store, File... folders) throws IOException {
        // "media" is the authority that MediaStore URIs use, so the app's queries reach this
        // provider.
        Robolectric.setupContentProvider(store, "media");
        for (File folder : folders)
            for (File file : folder.listFiles() == null ? new File[0] : folder.listFiles()) {
                if (!file.getName().endsWith(".mp4"))
                    continue;
                long duration = duration(file);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                // The bucket is the folder's own name, which is what MainActivity groups by.
                values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder.getName());
                values.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
                values.put(MediaStore.Video.Media.DURATION, duration);
                RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                String uri = Uri.fromFile(file).toString();
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo((int) duration, 0));
                ShadowMediaMetadataRetriever.addMetadata(uri, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
            }
    }

    /** The duration in milliseconds from the file's moov/mvhd header, 0 when it has none. */
    static long duration(File file) throws IOException {
        // Reads the ISO base media boxes in order. Each box starts with a 4-byte big-endian size
        // and a 4-character type.
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long position = 0, end = in.length();
            // Stops once fewer than 8 bytes remain, which is too few for a box header.
            while (position + 8 <= end) {
                in.seek(position);
                // The mask reads the size as unsigned, so sizes above 2^31-1 stay positive.
                long size = in.readInt() & 0xffffffffL;
                String type = "" + (char) in.read() + (char) in.read() + (char) in.read() + (char) in.read();
                // Size 1 means a 64-bit size follows the type. Size 0 means the box runs to the
                // current end.
                if (size == 1)
                    size = in.readLong();
                else if (size == 0)
                    size = end - position;
                if (type.equals("moov")) {
                    // Narrows the search to the moov box and steps into its first child, just past
                    // the 8- or 16-byte header that was read.
                    end = position + size;
                    position = in.getFilePointer();
                } else if (type.equals("mvhd")) {
                    // The top byte of the full box's version-and-flags word is the version. The
                    // skip passes the creation and modification times: 4+4 bytes in version 0, 8+8
                    // in version 1.
                    int version = in.readInt() >>> 24;
                    in.skipBytes(version == 1 ? 16 : 8);
                    long scale = in.readInt() & 0xffffffffL;
                    long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    // The duration is in timescale units. For example, scale 600 and units 360000
                    // give 360000*1000/600 = 600000 ms. A zero scale gives 0 instead of dividing.
                    return scale == 0 ? 0 : units * 1000 / scale;
                } else if (size < 8) {
                    // A size under 8 cannot move position forward, so the loop stops here instead
                    // of repeating forever.
                    return 0;
                } else {
                    position += size;
                }
            }
        }
        return 0;
    }
}
