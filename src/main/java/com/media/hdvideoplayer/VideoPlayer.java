/*
 * Plays either a local video file or a network stream through LibVLC in a full-screen activity. It
 * provides a seek bar, play/pause, 180-second skips, previous/next over a shared list, a lock,
 * audio and subtitle track dialogs, and swipe gestures for brightness and volume. onCreate binds
 * views and reads the launching intent's extras. onResume then starts playback through playMedia,
 * sometimes after a resume or stream-URL dialog, and onPause or onBackPressed record the position
 * and tear playback down through releasePlayer. Each playMedia call therefore builds a fresh
 * LibVLC instance. The launching intent's "path" extra holds the current file path; rename, next
 * and previous rewrite it, while delete, share, the subtitle picker and onBackPressed read it.
 */
package com.media.hdvideoplayer;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.hdvideoplayer.models.Setting;
import com.media.hdvideoplayer.models.VideoItem;
import com.media.hdvideoplayer.utilities.MediaScanCompletedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Acts as the click listener for the five transport buttons and as the VLC video-output callback,
 * which reports the decoded video size through onNewLayout.
 */
public class VideoPlayer extends AppCompatActivity implements View.OnClickListener, IVLCVout.Callback{
    //VLC Player Variables
    private LibVLC libVlc;
    /**
     * Holder of the video surface. releasePlayer sets it to null and playMedia fetches it again,
     * and setVideoSize does nothing while it is null.
     */
    private SurfaceHolder surfaceHolder;
    private SurfaceView videoSurface;
    /**
     * Last video size reported by VLC, kept so onConfigurationChanged can lay the surface out
     * again. releasePlayer zeroes it, which makes setVideoSize return early until a new layout
     * arrives.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Set true while a track row is being bound, so the checkbox listener fired by setChecked does
     * not request another data-set change in the middle of binding.
     */
    private boolean updatingTracks;

    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Null until the first playMedia. releasePlayer stops this player and frees its LibVLC
     * instance but leaves the field set.
     */
    MediaPlayer mediaPlayer = null;
    @BindView(R.id.seekbar) SeekBar seekBar;
    @BindView(R.id.elapsed_time) TextView elapsed_time;
    @BindView(R.id.total_time) TextView total_time;
    @BindView(R.id.play) ImageView play;
    @BindView(R.id.forward) ImageView forward;
    @BindView(R.id.rewind) ImageView rewind;
    @BindView(R.id.next) ImageView next;
    @BindView(R.id.previous) ImageView previous;
    @BindView(R.id.controller) LinearLayout controller;
    @BindView(R.id.lock) ImageView lock;
    @BindView(R.id.toast) CardView toast;
    @BindView(R.id.toastIcon) ImageView toastIcon;
    @BindView(R.id.percentages)
    TextView percentages;
    /**
     * When true, no file is read in onCreate, and onResume asks for a stream URL instead.
     */
    Boolean isStream;
    /**
     * Position of the current video in VideoListActivity.videos, which the next and previous
     * buttons move through. Taken from the "pos" extra, defaulting to 0.
     */
    int currentIndex ;

    String mediaPath = "";
    /**
     * Empty means no external subtitle file. It is set by onActivityResult, cleared on next and
     * previous, and reapplied by every playMedia call.
     */
    private  String subtitlePath="";
    /**
     * The most recently created dialog; each method that shows a dialog overwrites it.
     */
    AlertDialog dialog;
    GestureDetector gestureDetector;

    /**
     * While true, swipe gestures are ignored and taps do not bring back the controller or action
     * bar.
     */
    Boolean locked = false;
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    /**
     * Shared brightness/volume level in percent. It starts at 0 and moves only in steps of 2,
     * going down only above 0 and up only below 100, so it stays within 0..100.
     */
    int gestureLevel;
    Boolean resumeFlag = false;
    /**
     * Screen width in pixels, measured once in onCreate and used to split touches into left and
     * right halves.
     */
    int screenWidth;
    /**
     * Playback position in milliseconds, where 0 means start from the beginning. It is filled from
     * the player in onPause and onBackPressed, or from the "duration" extra in onResume.
     */
    long resumePosition=0;
    /**
     * A single listener instance, attached to every player that playMedia creates.
     */
    private MediaPlayer.EventListener eventListener = new PlayerEventListener(this);
    SurfaceView subtitlesSurface;
    /**
     * Set in onTouchEvent each time the gesture detector reports a touch as handled, and read by
     * the scroll callback to choose brightness or volume.
     */
    boolean leftSide;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both window requests must come before setContentView; requesting a window feature
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);

        // Fills every @BindView field, so it has to run before any of those views is used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Local files replace this title with the file name below; streams keep it.
        toolbar.setTitle("New Video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        isStream = getIntent().getBooleanExtra("isStream",false);
        currentIndex = getIntent().getIntExtra("pos",0);


        // For local files the duration is read up front with the platform media player, so the
        // seek bar and total time are ready before the VLC player exists.
        if(!isStream){
            try {
                File file = new File(getIntent().getStringExtra("path"));
                mediaPath = String.valueOf(Uri.fromFile(file));
                getSupportActionBar().setTitle(file.getName());

                if(file.exists()){
                    // MediaPlayer.create returns null when it cannot open the file, so getDuration
                    // then throws and control lands in the catch below.
                    android.media.MediaPlayer mp = android.media.MediaPlayer.create(this, Uri.parse(mediaPath));
                    int duration = mp.getDuration();
                    mp.release();

                    // The seek bar counts whole seconds: a 125400 ms video gives a maximum of 125.
                    seekBar.setMax(duration/1000);


                    // Example: 125400 ms is shown as "02:05", because formatTime drops a zero hour
                    // field.
                    total_time.setText(formatTime(duration));
                }
                else
                    showReadError();
            }
            catch (Exception e){
                // Any failure here, including a missing "path" extra, shows a dialog whose only
                // button finishes the activity.
                showReadError();
            }
        }

        // All five buttons are handled by this class's onClick(View), which switches on the view
        // id.
        play.setOnClickListener(this);
        forward.setOnClickListener(this);
        next.setOnClickListener(this);
        rewind.setOnClickListener(this);
        previous.setOnClickListener(this);

        GestureScrollListener gestureScrollListener = new GestureScrollListener();
        gestureScrollListener.callback = new GestureScrollListener.ScrollCallback() {
            @Override
            public void onVerticalScroll(float dy) {
                if(!locked) {
                    toast.setVisibility(View.VISIBLE);

                    // Each scroll callback moves the level by 2: a negative dy lowers it and any
                    // other dy raises it, within the limits noted on gestureLevel.
                    if(dy < 0){
                        if(gestureLevel>0) {
                            gestureLevel -= 2;
                            percentages.setText(gestureLevel + "");
                        }

                    }
                    else{
                        if(gestureLevel<100) {
                            gestureLevel += 2;
                            percentages.setText(gestureLevel + "");
                        }
                    }
                    // Left half of the screen controls brightness, right half controls volume
                    if(leftSide) {

                        // screenBrightness takes a fraction, so a level of 50 becomes 0.5.
                        float level = (float) gestureLevel;
                        float br = level / 100;
                        WindowManager.LayoutParams layout = getWindow().getAttributes();
                        layout.screenBrightness = br;
                        getWindow().setAttributes(layout);
                        toastIcon.setImageResource(R.drawable.ic_brightness_7_black_24dp);

                    }
                    else {

                        int level = gestureLevel;
                        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        int max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // The percentage is scaled to the stream's own range with integer
                        // division: with a maximum of 15, a level of 50 gives 750 / 100 = 7, and a
                        // level of 0 stays 0.
                        if (level > 0)
                            level = (max * level) / 100;
                        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, level, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                        toastIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    }




                }
            }
        };
        // The detector sees touches only through onTouchEvent, which forwards every event to it.
        gestureDetector = new GestureDetector(this,gestureScrollListener);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The text is read from the player's clock rather than from progress, so while the
                // thumb is dragged it keeps showing the playing time until the seek is applied on
                // release.
                if(mediaPlayer!= null)
                    elapsed_time.setText(formatTime(mediaPlayer.getTime()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // VLC seeks by fraction of length, so seconds are divided by the length in whole
                // seconds: progress 60 of a 240000 ms video gives 60 / 240 = 0.25.
                mediaPlayer.setPosition((float)seekBar.getProgress()/(mediaPlayer.getLength()/1000));
            }
        });
        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking hides the controller and action bar together, and unlocking shows them
                // again; the lock icon shows the current state.
                if(locked){
                    controller.setVisibility(View.VISIBLE);
                    getSupportActionBar().show();
                    lock.setImageResource(R.drawable.ic_lock_open_black_24dp);
                    locked = false;

                }
                else{
                    controller.setVisibility(View.GONE);
                    getSupportActionBar().hide();
                    lock.setImageResource(R.drawable.ic_lock_black_24dp);
                    locked = true;

                }
            }
        });
        // Measured only here, so screenWidth keeps the width the screen had when the activity was
        // created.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;





    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.player_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.action_details:
                // The details screen receives mediaPath, the URI string, not the plain path in the
                // intent extra.
                Intent intent = new Intent(this, DetailsActivity.class);
                intent.putExtra("path", mediaPath);
                startActivity(intent);
                return true;
            case R.id.action_rename:
                Uri uri = Uri.parse(mediaPath);

                final AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayer.this);
                View v = LayoutInflater.from(this).inflate(R.layout.rename_dialog,null);
                builder.setView(v);

                final EditText editText = v.findViewById(R.id.et_newname);
                builder.setMessage("Enter new name");
                builder.setTitle("Rename");
                builder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = editText.getText().toString();
                        // Example: for /sdcard/Movies/clip.mp4 with new name "trip", oldName is
                        // clip.mp4, the extension is ".mp4" including its dot, and the target is
                        // /sdcard/Movies/trip.mp4.
                        String oldName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);

                        String extension = uri.getPath().substring(uri.getPath().lastIndexOf("."));
                        File sdCard = new File(uri.getPath());
                        File from = new File(sdCard.getParent(), oldName);
                        File to = new File(sdCard.getParent(), newName + extension);

                        // A scan broadcast for the target path is sent before renameTo, and the
                        // old path is scanned after it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
                        boolean success = from.renameTo(to);
                        MediaScannerConnection.scanFile(VideoPlayer.this, new String[]{from.getAbsolutePath()}, null, new MediaScanCompletedListener());


                        // On success, the title, mediaPath and the intent's "path" extra all move
                        // to the new file, so later delete, share, details and back use it.
                        if (success) {
                            Toast.makeText(VideoPlayer.this, "Renamed Successfully", Toast.LENGTH_SHORT).show();

                            getSupportActionBar().setTitle(newName + extension);
                            mediaPath = String.valueOf(Uri.fromFile(to));
                            getIntent().putExtra("path", to.getPath());

                        } else
                            Toast.makeText(VideoPlayer.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();




                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog = builder.create();
                dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
                dialog.show();
                return true;

            case R.id.action_delete:
                // The MediaStore Files table is searched for a row whose DATA column equals the
                // canonical path. If nothing matches and the absolute path differs, for example
                // through a symbolic link, the absolute path is tried as well.
                String videoPath = getIntent().getStringExtra("path");
                final File file = new File(videoPath).getAbsoluteFile();
                final ContentResolver resolver = getContentResolver();
                int deleted = 0;
                // Below Honeycomb nothing is attempted, deleted stays 0 and the failure toast
                // shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    String canonicalPath;
                    try {
                        canonicalPath = file.getCanonicalPath();
                    } catch (IOException e) {
                        canonicalPath = file.getAbsolutePath();
                    }
                    final Uri uri2 = MediaStore.Files.getContentUri("external");
                    deleted = resolver.delete(uri2, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
                    if (deleted == 0) {
                        final String absolutePath = file.getAbsolutePath();
                        if (!absolutePath.equals(canonicalPath)) {
                            deleted = resolver.delete(uri2, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                        }
                    }
                }
                Toast.makeText(this, deleted > 0 ? "Deleted Successfully" : "Something Went Wrong", Toast.LENGTH_SHORT).show();
                // The activity closes whether the delete succeeded or not.
                finish();

                return true;

            case R.id.action_share:
                String videPath = getIntent().getStringExtra("path");
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    // The authority is the package name plus ".myfileprovider", and FileProvider
                    // resolves it only if a provider is declared under exactly that authority.
                    Uri videoURI = FileProvider.getUriForFile(VideoPlayer.this, getApplicationContext().getPackageName() + ".myfileprovider",new File(videPath));
                    // Grants the receiving app read access to the content URI, which it could not
                    // open otherwise.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);

                    startActivity(Intent.createChooser(shareIntent, "Send Video"));
                } catch (final ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.action_audio:
                showTrackDialog(buildAudioTracks(),
                        "Select Audio", "AUDIO");
                return true;

            case R.id.action_subs:

                ArrayList<Setting> list = new ArrayList<Setting>();
                // The first row is a pseudo-entry with id 0 that is never checked; the adapter
                // hides its checkbox, and clicking it opens the file chooser.
                Setting setting = new Setting("Open from file","",0,false);
                list.add(setting);
                // The code allows for a null track array, in which case only the "Open from file"
                // row is listed.
                MediaPlayer.TrackDescription spu[] = mediaPlayer.getSpuTracks();
                if(spu != null) {
                    for (int i = 0; i < spu.length; i++) {
                        MediaPlayer.TrackDescription track = spu[i];

                        // A subtitle row is checked when its id equals the player's current
                        // subtitle track; the id is stored in the Setting so the adapter can
                        // select it later.
                        Setting row = new Setting(track.name,"",track.id,track.id == mediaPlayer.getSpuTrack());
                        list.add(row);
                    }
                }

                showTrackDialog(list,
                        "Select Subtitles", "SUBS");
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting the finger hides the level toast 300 ms later, so the last value stays visible
        // briefly.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.setVisibility(View.GONE);
                }
            },300);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each touch-down toggles the lock icon. The controller and action bar are hidden when
            // visible and shown only when unlocked, so a locked screen shows just the lock icon.
            toast.bringToFront();
            if (lock.getVisibility() == View.GONE) {
                lock.setVisibility(View.VISIBLE);

            } else {
                lock.setVisibility(View.GONE);

            }

            if (controller.getVisibility() == View.GONE) {
                if(!locked) {
                    controller.setVisibility(View.VISIBLE);
                    getSupportActionBar().show();
                }

            } else {
                controller.setVisibility(View.GONE);
                getSupportActionBar().hide();

            }

        }

        // Every event also goes to the gesture detector. When it reports the event handled, the
        // raw X picks the side: on a 1080-pixel-wide screen x = 400 means brightness and x = 700
        // means volume.
        if(gestureDetector.onTouchEvent(event)){
            if(event.getRawX() <screenWidth/2){
                leftSide =true;
            }
            else
            {
                leftSide = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.play:
                // Toggles playback, and the icon shows the action the next tap will take.
                if(mediaPlayer.isPlaying()) {
                    play.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    mediaPlayer.pause();

                }
                else {
                    play.setImageResource(R.drawable.ic_pause_black_24dp);

                    mediaPlayer.play();

                }
            break;
            case R.id.rewind:
                // Skips are 180 seconds relative to the seek bar, converted to a fraction:
                // progress 600 of a 3600 s video rewinds to 420 / 3600, about 0.117.
                float rewindSeconds = seekBar.getProgress()-180;
                mediaPlayer.setPosition(rewindSeconds/((mediaPlayer.getLength()/1000)));
                break;
            case R.id.forward:
                // Example: progress 600 of 3600 s gives 780 / 3600, about 0.217.
                float forwardSeconds = seekBar.getProgress()+180;

                mediaPlayer.setPosition(forwardSeconds/((mediaPlayer.getLength()/1000)));
                break;
            case R.id.next:
                // Moves forward only while a later entry exists in VideoListActivity.videos; at
                // the last entry a toast is shown instead.
                if(currentIndex< VideoListActivity.videos.size()-1){

                    // The old player must be released first, because playMedia always creates a
                    // new LibVLC instance and player.
                    releasePlayer();
                    // The next video starts at its beginning, without the last one's subtitles.
                    resumePosition = 0;
                    subtitlePath = "";
                    currentIndex = currentIndex+1;
                    File file = new File(VideoListActivity.videos.get(currentIndex).path);
                    mediaPath = String.valueOf(Uri.fromFile(file));
                    getSupportActionBar().setTitle(file.getName());
                    Intent i = getIntent();
                    // Rewriting the "path" extra makes rename, delete, share, the subtitle picker
                    // and onBackPressed act on the new video.
                    i.putExtra("path", file.getPath());
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(getApplicationContext(), Uri.parse(mediaPath));
                    // The duration comes back as a string of milliseconds and sets the seek bar
                    // maximum and total time in the same way onCreate does.
                    long duration =  Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // release() declares IOException in newer SDKs, so it is wrapped here and the
                    // exception ignored.
                    try { retriever.release(); } catch (java.io.IOException ignored) { }
                    seekBar.setMax((int) (duration/1000));
                    total_time.setText(formatTime(duration));

                    playMedia(mediaPath);
                }
                else{
                    Toast.makeText(this, "No more videos in list.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.previous:
                // Mirrors the next button, stepping back one entry while the index is above 0.
                if(currentIndex > 0){
                    releasePlayer();
                    resumePosition = 0;
                    subtitlePath = "";
                    currentIndex = currentIndex-1;
                    File file = new File(VideoListActivity.videos.get(currentIndex).path);
                    mediaPath = String.valueOf(Uri.fromFile(file));
                    getSupportActionBar().setTitle(file.getName());
                    Intent i = getIntent();
                    i.putExtra("path", file.getPath());
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(getApplicationContext(), Uri.parse(mediaPath));
                    long duration =  Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    try { retriever.release(); } catch (java.io.IOException ignored) { }
                    seekBar.setMax((int) (duration/1000));
                    total_time.setText(formatTime(duration));

                    playMedia(mediaPath);
                }
                else{
                    Toast.makeText(this, "No more videos in list.", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow takes the same path as the back key, so the position and last path are
        // saved.
        onBackPressed();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lays the surface out again for the new screen shape, using the size stored on the last
        // layout.
        setVideoSize(videoWidth, videoHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A nonzero position kept from onPause wins; only when it is 0 is the "duration" extra
        // from the launcher used, defaulting to 0.
        if(resumePosition==0) {
            resumePosition = getIntent().getLongExtra("duration", 0);
        }
        final Boolean isStream = getIntent().getBooleanExtra("isStream",false);
        // Returning from any other screen, such as the subtitle chooser, passes through onPause,
        // which stores a nonzero position, so this dialog appears again.
        if(resumePosition != 0) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(VideoPlayer.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(new File(mediaPath).getName());
            alertDialog.setMessage("Do you want to continue from where you left?");
            alertDialog.setPositiveButton("Resume", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // playMedia seeks to resumePosition in its delayed step, so resuming needs
                    // nothing more here.
                    playMedia(mediaPath);

                }
            });
            alertDialog.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playMedia(mediaPath);
                    // Zeroing the position right after playMedia, and before its 500 ms delayed
                    // step runs, makes that step skip the seek.
                    resumePosition = 0;
                    mediaPlayer.setPosition(0);
                }
            });
            dialog = alertDialog.create();
            dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
            dialog.show();

        }
        else {
            // Streams with no saved position ask for a URL in a non-cancelable dialog: Stream
            // plays the typed address, and Cancel leaves through onBackPressed.
            if(isStream) {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(VideoPlayer.this);
                View v = LayoutInflater.from(this).inflate(R.layout.rename_dialog,null);
                alertDialog.setView(v);
                alertDialog.setCancelable(false);

                final EditText editText = v.findViewById(R.id.et_newname);
                alertDialog.setMessage("Enter the stream url");
                alertDialog.setTitle("Network Stream");
                editText.setText("http://stream.example/videos/sample.mp4");
                alertDialog.setPositiveButton("Stream", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String path = editText.getText().toString();
                        mediaPath=path;
                        playMedia(mediaPath);
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                dialog = alertDialog.create();
                dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
                dialog.show();

            }
            else if(mediaPath != null){
                playMedia(mediaPath);
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // The position is saved before release so onResume can offer to continue. Before any
            // player exists the call throws, and the empty catch swallows it.
            resumePosition =  mediaPlayer.getTime();
            releasePlayer();
        }
        catch (Exception e){}


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Receives VLC player events. It holds the activity through a weak reference but updates the
     * seek bar through the outer class's fields.
     */
    public final class PlayerEventListener implements  MediaPlayer.EventListener{
        private WeakReference<VideoPlayer> playerRef;

        public PlayerEventListener(VideoPlayer mp){
            playerRef = new WeakReference<>(mp);

        }
        @Override
        public void onEvent(MediaPlayer.Event event) {

            VideoPlayer player = playerRef.get();


            try {
                // The cast applies to getTime before the division, so 83450 ms gives progress 83;
                // this also triggers the seek bar's change listener, which updates the elapsed
                // time.
                seekBar.setProgress((int) mediaPlayer.getTime()/1000);
                switch (event.type) {
                    case MediaPlayer.Event.EndReached:

                        // At the end of the media the player is released and the activity finishes
                        // one second later.
                        player.releasePlayer();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                        break;
                    // On an error the player is released but the activity stays open.
                    case MediaPlayer.Event.EncounteredError:
                        Toast.makeText(player, "Media Player Error, re-try", Toast.LENGTH_SHORT).show();
                        player.releasePlayer();
                        break;
                }

            } catch (Exception e) {
            }
        }
    }


    /**
     * The size is stored even when it cannot be applied yet. A product of 1 or less, which
     * includes the zeros set by releasePlayer, means no usable size.
     */
    private void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        if (videoWidth * videoHeight <= 1)
            return;

        if (surfaceHolder == null || videoSurface == null) {
            return;
        }
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();
        final boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // If the decor view's sides disagree with the reported orientation, they are swapped so w
        // and h match the orientation.
        if (w > h && isPortrait || w < h && !isPortrait) {
            int i = w;
            w = h;
            h = i;
        }

        float videoAR = (float) videoWidth / (float) videoHeight;
        float screenAR = (float) w / (float) h;
        // The video is letterboxed to fit. Example: a 1080x1920 portrait screen (ratio 0.5625)
        // showing 16:9 video (about 1.778) gives h = 1080 / 1.778, about 607, so the surface
        // becomes 1080x607.
        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else
            w = (int) (h * videoAR);
        // The buffer keeps the video's native resolution, and the layout parameters below scale it
        // to the fitted size.
        surfaceHolder.setFixedSize(videoWidth, videoHeight);
        ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();
        lp.width = w;
        lp.height = h;
        videoSurface.setLayoutParams(lp);
        videoSurface.invalidate();
    }   //Libvlc Player starts playing video

    /**
     * Builds a new LibVLC instance and player, attaches the video and subtitle surfaces, and
     * starts playback. A picked subtitle file and a pending resume position are applied 500 ms
     * later, and the controls hide after 5 s.
     */
    private void playMedia(String mediaPath){
        // The display size in pixels is passed to VLC as its window size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // The holder is fetched again on every call, because releasePlayer sets it to null.
        videoSurface = findViewById(R.id.surface);
        surfaceHolder = videoSurface.getHolder();

        try{
            // The options choose OpenSL ES audio output, reconnecting HTTP input and a 6000 ms
            // network cache.
            ArrayList<String> options = new ArrayList<>();
            options.add("--aout=opensles");
            options.add("--audio-time-stretch"); // time stretching
            options.add("-vvv"); // verbosity
            options.add("--http-reconnect");
            options.add("--network-caching=6000");
            // A new LibVLC instance is made per call; releasePlayer frees it, and its null check
            // keys on this field.
            libVlc = new LibVLC(options);
            surfaceHolder.setKeepScreenOn(true);

            // Creating media player

            mediaPlayer = new MediaPlayer(libVlc);
            mediaPlayer.setEventListener(eventListener);

            final IVLCVout vout = mediaPlayer.getVLCVout();
            // Registering this activity as the callback is what delivers onNewLayout, which sizes
            // the surface.
            vout.setVideoView(videoSurface);
            vout.setWindowSize(width,height);

            subtitlesSurface = findViewById(R.id.subtitles_surface_stub);
            // The subtitle surface sits above the video with a transparent format, so only the
            // subtitle text covers the picture.
            subtitlesSurface.setZOrderMediaOverlay(true);
            subtitlesSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
            if( subtitlesSurface!= null )
                vout.setSubtitlesView(subtitlesSurface);

            if (subtitlesSurface != null)
                subtitlesSurface.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            vout.addCallback(this);
            // Views are attached only after the video view, subtitle view and callback are all
            // set.
            vout.attachViews();

            Media media = new Media(libVlc, Uri.parse(mediaPath));
            mediaPlayer.setMedia(media);
            mediaPlayer.play();
            // Subtitles and the resume seek are applied 500 ms after play() starts. Example: a
            // 95400 ms position gives 95 s, and with a 380000 ms length the seek is 95 / 380 =
            // 0.25, so the resume point is rounded down to whole seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A subtitle file picked before this player was created is loaded again.
                    if(!subtitlePath.isEmpty())
                        mediaPlayer.setSubtitleFile(subtitlePath);
                    if(resumePosition!=0)
                    {
                        int n = (int)resumePosition/1000;

                        mediaPlayer.setPosition(((float)n/((mediaPlayer.getLength()/1000))));
                    }
                }
            }, 500);
            // Five seconds after playback starts, the action bar, controller and lock icon are
            // hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                   getSupportActionBar().hide();
                    controller.setVisibility(View.GONE);
                    lock.setVisibility(View.GONE);
                }
            },5000);

        }
        catch (Exception e){

            // Any failure while building the player only shows this toast.
            Toast.makeText(this, "Error creating player!", Toast.LENGTH_LONG).show();
        }

    }

    private void releasePlayer() {
        // The null check makes a second call do nothing, for example onBackPressed after onPause
        // has already released.
        if (libVlc == null)
            return;
        mediaPlayer.stop();
        final IVLCVout vout = mediaPlayer.getVLCVout();
        vout.removeCallback(this);
        vout.detachViews();
        // Clearing the holder makes setVideoSize ignore any layout that arrives after release.
        surfaceHolder = null;
        libVlc.release();
        libVlc = null;

        // Zeroing the size stops onConfigurationChanged from laying out a surface with no video
        // behind it.
        videoWidth = 0;
        videoHeight = 0;
    }




    /**
     * Formats milliseconds as HH:MM:SS, with minutes and seconds taken as remainders, and drops
     * the hour field when it is "00": 3725000 gives "01:02:05" and 125000 gives "02:05".
     */
    public static String formatTime(long milis){

        String result = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milis),
                TimeUnit.MILLISECONDS.toMinutes(milis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milis)),
                TimeUnit.MILLISECONDS.toSeconds(milis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milis)));
        String hours = result.substring(0,result.indexOf(":"));
        String finalResult = result;

        if(hours.equals("00")) {
            finalResult = result.substring(result.indexOf(":")+1,result.length());
        }

        return finalResult;
    }

    @Override
    public void onSurfacesCreated(IVLCVout ivlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout ivlcVout) {

    }

    @Override
    public void onNewLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // A zero width or height carries no usable size and is ignored.
        if (width * height == 0)
            return;

        // store video size
        videoWidth = width;
        videoHeight = height;
        setVideoSize(videoWidth, videoHeight);
    }

    @Override
    public void onHardwareAccelerationError(IVLCVout vout) {
        // The player is released and playback does not restart on its own.
        releasePlayer();
        Toast.makeText(this, "Error with hardware acceleration", Toast.LENGTH_LONG).show();
    }

    /**
     * Lists every audio track as a row, checked when its id equals the player's current audio
     * track; the id goes into the Setting for the adapter to apply.
     */
    private ArrayList<Setting> buildAudioTracks(){
        ArrayList<Setting> list = new ArrayList<Setting>();

        MediaPlayer.TrackDescription audio[] = mediaPlayer.getAudioTracks();
        for(int i =0;i<audio.length;i++){
            MediaPlayer.TrackDescription track = audio[i];

            Setting row = new Setting(track.name,"",track.id,track.id == mediaPlayer.getAudioTrack());
            list.add(row);

        }
        return list;
    }

    /**
     * action_set is "AUDIO" or "SUBS" and decides in the adapter which player track a checked row
     * selects and whether row 0 opens a file chooser.
     */
    private void showTrackDialog(final ArrayList<Setting> list, String title, String action_set){

        AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayer.this);
        View v = getLayoutInflater().inflate(R.layout.dialog_select,null);
        builder.setView(v);
        builder.setCancelable(true);
        TextView title_text = v.findViewById(R.id.title);
        title_text.setText(title);
        RecyclerView recyclerView = v.findViewById(R.id.rv_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TrackAdapter trackAdapter = new TrackAdapter(list,action_set);
        recyclerView.setAdapter(trackAdapter);

        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
        dialog.show();

    }
    /**
     * Binding a row is what applies a choice. A check enables one row and rebinds the list, and
     * binding an enabled row sets the matching subtitle or audio track on the player.
     */
    final class TrackAdapter extends RecyclerView.Adapter {
        ArrayList<Setting> tracks;
        String selectType;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            TrackViewHolder holder = (TrackViewHolder) viewHolder;
            // setChecked below fires the checkbox listener, and the flag keeps that listener from
            // calling notifyDataSetChanged while RecyclerView is binding, which RecyclerView
            // rejects with an exception.
            updatingTracks = true;
            holder.subtitleText.setText(tracks.get(position).title);
            holder.checkBox.setChecked(tracks.get(position).enabled);

            // Row 0 of the subtitle list is the "Open from file" entry and shows no checkbox.
            if(position == 0 && selectType.equals("SUBS"))
                holder.checkBox.setVisibility(View.GONE);
            if(tracks.get(position).enabled && selectType.equals("SUBS")){
                mediaPlayer.setSpuTrack(tracks.get(position).count);
            }
            if(tracks.get(position).enabled && selectType.equals("AUDIO")){
                mediaPlayer.setAudioTrack(tracks.get(position).count);
            }
            updatingTracks = false;

        }

        public TrackAdapter(ArrayList<Setting> tracks, String selectType){
            this.tracks = tracks;
            this.selectType = selectType;
        }

        @Override
        public int getItemCount() {
            return tracks.size();
        }


        @Override
        public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(VideoPlayer.this).inflate(R.layout.row_subs, parent, false);

            return new TrackViewHolder(itemView);
        }

        final class TrackViewHolder extends RecyclerView.ViewHolder {
            TextView subtitleText;
            CheckBox checkBox;

            public TrackViewHolder(View itemView) {
                super(itemView);
                subtitleText = itemView.findViewById(R.id.subtitle);
                checkBox = itemView.findViewById(R.id.check);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a check acts: it clears every enabled flag, enables this row and
                        // asks for a rebind. Unchecking a box leaves the list unchanged.
                        if(isChecked){
                            for(int i=0;i<tracks.size();i++){
                                if(tracks.get(i).enabled){
                                    tracks.get(i).enabled =false;
                                }

                            }
                            tracks.get(TrackViewHolder.this.getAdapterPosition()).enabled = isChecked;
                            if(!updatingTracks)
                                TrackAdapter.this.notifyDataSetChanged();

                        }
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The first row of the subtitles list opens a file chooser
                        if(TrackViewHolder.this.getAdapterPosition() == 0 && selectType.equals("SUBS")){

                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            File file = new File(getIntent().getStringExtra("path"));
                            String path = file.getParentFile().getPath();
                            intent.setDataAndType(Uri.parse(path), "resource/folder");
                            try {
                                startActivityForResult(
                                        Intent.createChooser(intent, "Select a File to Upload"),
                                        1011);
                            }
                            catch (ActivityNotFoundException ex) {
                                Toast.makeText(VideoPlayer.this, "Please install a File Manager.",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * The dialog cannot be cancelled, and its only button closes the activity.
     */
    private void showReadError(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Oops! ");
        builder.setMessage("Error reading video file");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
        dialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1011 is handled; other results are ignored.
        if(resultCode == RESULT_OK) {

            if(requestCode == 1011) {

                Uri uri = data.getData();
                // The URI's path is used directly unless the content branch below replaces it. If
                // the copy fails, this value stays.
                subtitlePath = uri.getPath();
                // A document provider answers with a content URI, which has no file path, so the
                // file is copied to the cache and loaded from there.
                if ("content".equals(uri.getScheme())) {
                    try {
                        // Every pick overwrites the same cache file, so only the latest subtitle
                        // copy is kept.
                        File copy = new File(getCacheDir(), "subtitles.srt");
                        InputStream in = getContentResolver().openInputStream(uri);
                        OutputStream out = new FileOutputStream(copy);
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream, which ends the loop; each pass
                        // writes only the n bytes just read.
                        for (int n; (n = in.read(buffer)) > 0; )
                            out.write(buffer, 0, n);
                        in.close();
                        out.close();
                        subtitlePath = copy.getPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The file is set on the current player after 200 ms. subtitlePath is also kept,
                // so the player that playMedia builds after resuming loads it in its delayed step.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.setSubtitleFile(subtitlePath);
                    }
                },200);

            }

        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the position is taken and the player paused and
        // released. Without a player, the previously stored resumePosition is saved.
        super.onBackPressed();
        if(mediaPlayer != null){

            resumePosition = mediaPlayer.getTime();
            mediaPlayer.pause();
            releasePlayer();
        }


        Context context = getApplicationContext();
        // The current path and position go to two separate preference files, named "path" and
        // "duration", each holding one key of the same name, with the position in milliseconds.
        SharedPreferences sharedPreferences = context.getSharedPreferences("path", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("path", getIntent().getStringExtra("path"));
        editor.apply();


        sharedPreferences = context.getSharedPreferences("duration", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putLong("duration", resumePosition);
        editor.apply();
    }
}
