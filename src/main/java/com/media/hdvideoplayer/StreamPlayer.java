/*
 * Full-screen activity that asks for a network stream address in a dialog that cannot be
 * dismissed, then plays that address in the bound VideoView with a media controller. The Stream
 * button sets the video URI, and preparation hides the loading and refresh views and starts
 * playback. An error or the end of the stream shows the refresh view, and tapping it reopens and
 * restarts the stream. Cancel, or Back while the controller has focus, leaves the activity.
 */
package com.media.hdvideoplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class StreamPlayer extends AppCompatActivity {


    /**
     * Holds the address dialog, which is created and shown once in onCreate.
     */
    AlertDialog dialog;
    /**
     * Text from the dialog, stored when Stream is pressed and parsed straight into the video URI.
     */
    String url;

    @BindView(R.id.vv_videoscreen)
    VideoView vv_videoscreen;

    @BindView(R.id.videoRefresh)
    RelativeLayout videoRefresh;

    @BindView(R.id.videoLoading)
    ProgressBar videoLoading;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stream);
        ButterKnife.bind(this);



        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because setView below attaches it to the dialog.
        final View subView = inflater.inflate(R.layout.rename_dialog, null);
        final EditText text = subView.findViewById(R.id.et_newname);
        alertDialog.setView(subView);
        // Back and outside touches do not close the dialog, so the user must choose Stream or
        // Cancel.
        alertDialog.setCancelable(false);


        alertDialog.setMessage("Enter the stream url");
        alertDialog.setTitle("Network Stream");

        alertDialog.setPositiveButton("Stream",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        url=  text.getText().toString();
                        try{
                            // The controller receives key events while it is shown, so this
                            // subclass handles Back itself: it stops playback and leaves through
                            // the activity's default back handling, then still passes the key on.
                            MediaController mediaController = new MediaController(StreamPlayer.this) {
                                @Override
                                public boolean dispatchKeyEvent(KeyEvent event) {
                                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                        vv_videoscreen.stopPlayback();
                                        StreamPlayer.super.onBackPressed();
                                    }
                                    return super.dispatchKeyEvent(event);
                                }
                            };

                            mediaController.setAnchorView(vv_videoscreen);
                            Uri videoUri = Uri.parse(url);


                            vv_videoscreen.setMediaController(mediaController);
                            // Preparation runs asynchronously and ends in onPrepared below, which
                            // starts playback. The listeners are registered after dialog.show(),
                            // but that still comes before any button press, because clicks reach
                            // this code only after onCreate returns.
                            vv_videoscreen.setVideoURI(videoUri);

                        }catch (Exception e ){
                            e.printStackTrace();
                        }



                    }
                });

        alertDialog.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                       // Cancel takes the default back path, which finishes the activity.
                       onBackPressed();

                    }
                });

        dialog=alertDialog.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);

        dialog.show();

        vv_videoscreen = findViewById(R.id.vv_videoscreen);

        // Both the loading spinner and the refresh view are hidden only once the stream is ready.
        vv_videoscreen.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                videoLoading.setVisibility(View.GONE);
                videoRefresh.setVisibility(View.GONE);
                vv_videoscreen.start();

            }
        });

        vv_videoscreen.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning true marks the error as handled, so the view shows no error dialog of
                // its own and the completion listener is not called; the refresh view is the only
                // sign of the failure.
                videoRefresh.setVisibility(View.VISIBLE);
                return true;
            }
        });

        vv_videoscreen.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                // Detaches the surface, resets the finished player, and reattaches the view's own
                // surface holder before offering the refresh view for a replay.
                mp.setDisplay(null);
                mp.reset();
                mp.setDisplay(vv_videoscreen.getHolder());
                videoRefresh.setVisibility(View.VISIBLE);
            }
        });

        videoRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end reset the player and an error left it unusable, so resume() opens the
                // stream again before start().
                vv_videoscreen.resume();
                vv_videoscreen.start();
                videoRefresh.setVisibility(View.GONE);
            }
        });





    }


}
