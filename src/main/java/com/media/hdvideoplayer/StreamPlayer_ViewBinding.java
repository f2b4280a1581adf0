/*
 * Fills the three view fields that StreamPlayer reads by looking each one up by id under a root
 * view and typing it as the field's class, and clears them again on unbind. The one-argument
 * constructor uses the activity window's decor view as that root, so it needs a content view that
 * is already set.
 */
package com.media.hdvideoplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StreamPlayer_ViewBinding implements Unbinder {
  private StreamPlayer target;

  @UiThread
  public StreamPlayer_ViewBinding(StreamPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StreamPlayer_ViewBinding(StreamPlayer target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a required view is missing or of
    // the wrong type.
    target.vv_videoscreen = Utils.findRequiredViewAsType(source, R.id.vv_videoscreen, "field 'vv_videoscreen'", VideoView.class);
    target.videoRefresh = Utils.findRequiredViewAsType(source, R.id.videoRefresh, "field 'videoRefresh'", RelativeLayout.class);
    target.videoLoading = Utils.findRequiredViewAsType(source, R.id.videoLoading, "field 'videoLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StreamPlayer target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vv_videoscreen = null;
    target.videoRefresh = null;
    target.videoLoading = null;
  }
}
