// Stand-in for LibVLC's MediaPlayer: playback, seeking, tracks and subtitle files are handed to
// the platform's android.media.MediaPlayer, and its callbacks come back as LibVLC events, with a
// TimeChanged event every half second while playing.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class MediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private android.media.MediaPlayer player;
    private boolean prepared;
    private float pendingPosition;
    private Media media;
    private EventListener listener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                send(Event.TimeChanged);
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * The LibVLC instance and its options are ignored in this stub, unlike LibVLC, whose player
     * decodes with that instance's settings.
     */
    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        if (player == null) {
            open();
        } else if (prepared) {
            player.start();
            startTicker();
        }
    }

    private void open() {
        player = new android.media.MediaPlayer();
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                prepared = true;
                setPosition(pendingPosition);
                mp.start();
                startTicker();
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                send(Event.EndReached);
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                send(Event.EncounteredError);
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new android.media.MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
                vout.newLayout(width, height);
            }
        });
        if (vout.display != null)
            player.setDisplay(vout.display);
        try {
            player.setDataSource(media.uri.toString());
            player.prepareAsync();
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    send(Event.EncounteredError);
                }
            });
        }
    }

    private void startTicker() {
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 500);
    }

    /**
     * This stub only ever sends EndReached, EncounteredError and TimeChanged, unlike LibVLC, which
     * also reports events such as Playing, Paused, Stopped and PositionChanged.
     */
    private void send(int type) {
        if (listener != null)
            listener.onEvent(new Event(type));
    }

    public void pause() {
        if (isPlaying())
            player.pause();
    }

    /** Frees the platform player; a later play() opens the media again. */
    public void stop() {
        handler.removeCallbacks(ticker);
        if (player != null)
            player.release();
        player = null;
        prepared = false;
        pendingPosition = 0;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getTime() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getLength() {
        return prepared ? player.getDuration() : 0;
    }

    public float getPosition() {
        long length = getLength();
        return length > 0 ? (float) getTime() / length : 0;
    }

    /** Seeks to a fraction of the length, kept within 0 to 1; before preparing it waits. */
    public void setPosition(float position) {
        if (!prepared) {
            pendingPosition = position;
            return;
        }
        player.seekTo((int) (Math.max(0, Math.min(1, position)) * player.getDuration()));
    }

    public TrackDescription[] getAudioTracks() {
        return tracks(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
    }

    public int getAudioTrack() {
        return selected(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
    }

    public void setAudioTrack(int id) {
        select(id);
    }

    public TrackDescription[] getSpuTracks() {
        return tracks(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
    }

    public int getSpuTrack() {
        return selected(android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);
    }

    public void setSpuTrack(int id) {
        select(id);
    }

    /** Adds a SubRip file as a timed-text track and selects it. */
    public void setSubtitleFile(String path) {
        if (!prepared)
            return;
        try {
            player.addTimedTextSource(path, android.media.MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            select(player.getTrackInfo().length - 1);
        } catch (Exception e) {
            send(Event.EncounteredError);
        }
    }

    /** The tracks of one type; a track's id is its index among all the platform's tracks. */
    private TrackDescription[] tracks(int type) {
        ArrayList<TrackDescription> list = new ArrayList<>();
        if (prepared) {
            android.media.MediaPlayer.TrackInfo[] info = player.getTrackInfo();
            for (int i = 0; i < info.length; i++)
                if (info[i].getTrackType() == type)
                    list.add(new TrackDescription(i, "Track " + (list.size() + 1) + " (" + info[i].getLanguage() + ")"));
        }
        return list.toArray(new TrackDescription[0]);
    }

    private int selected(int type) {
        return prepared ? player.getSelectedTrack(type) : -1;
    }

    private void select(int id) {
        if (prepared && id >= 0)
            player.selectTrack(id);
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** Shows the video on the SurfaceView's surface and reports the video's size. */
    private final class Vout implements IVLCVout, SurfaceHolder.Callback {
        /**
         * This stub never calls onHardwareAccelerationError, unlike LibVLC, which calls it when
         * hardware decoding fails; failures of the platform player come back only as
         * EncounteredError.
         */
        private final ArrayList<Callback> callbacks = new ArrayList<>();
        private SurfaceView videoView;
        SurfaceHolder display;

        @Override
        public void setVideoView(SurfaceView videoView) {
            this.videoView = videoView;
        }

        /** The platform player draws timed text itself. */
        @Override
        public void setSubtitlesView(SurfaceView subtitlesView) {
        }

        /**
         * The window size is ignored in this stub, unlike LibVLC, which uses it to fit the video
         * to the window.
         */
        @Override
        public void setWindowSize(int width, int height) {
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void attachViews() {
            SurfaceHolder holder = videoView.getHolder();
            holder.addCallback(this);
            Surface surface = holder.getSurface();
            if (surface != null && surface.isValid())
                surfaceCreated(holder);
        }

        @Override
        public void detachViews() {
            videoView.getHolder().removeCallback(this);
            display = null;
        }

        /**
         * This stub reports the whole frame as visible and a sample aspect ratio of 1:1, unlike
         * LibVLC, which reports the video's own values.
         */
        void newLayout(int width, int height) {
            for (Callback callback : new ArrayList<>(callbacks))
                callback.onNewLayout(this, width, height, width, height, 1, 1);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            display = holder;
            if (player != null)
                player.setDisplay(holder);
            for (Callback callback : new ArrayList<>(callbacks))
                callback.onSurfacesCreated(this);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            display = null;
            if (player != null)
                player.setDisplay(null);
            for (Callback callback : new ArrayList<>(callbacks))
                callback.onSurfacesDestroyed(this);
        }
    }
}
