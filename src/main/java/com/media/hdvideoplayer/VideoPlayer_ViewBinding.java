/*
 * Fills fourteen view fields of VideoPlayer by looking each id up under a root view and typing the
 * result as the field's class: the seek bar, the transport and lock image buttons, the card with
 * its icon and percentage text, the controller layout, the elapsed and total time labels, and the
 * toolbar. unbind sets all fourteen back to null and drops the target, so a second call throws.
 * Fields must be bound before any VideoPlayer code reads them.
 */
package com.media.hdvideoplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoPlayer_ViewBinding implements Unbinder {
  private VideoPlayer target;

  @UiThread
  public VideoPlayer_ViewBinding(VideoPlayer target) {
    // Roots the lookups at the window's decor view, which holds the views only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayer_ViewBinding(VideoPlayer target, View source) {
    this.target = target;

    // The id is spelled "seekbar" while the field is seekBar; the quoted text is the field name,
    // used in the error raised when a required view is missing or has the wrong type.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.forward, "field 'forward'", ImageView.class);
    target.rewind = Utils.findRequiredViewAsType(source, R.id.rewind, "field 'rewind'", ImageView.class);
    target.previous = Utils.findRequiredViewAsType(source, R.id.previous, "field 'previous'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    // The toast field is a CardView from the layout, not a platform Toast, and toastIcon and
    // percentages are bound next to it.
    target.toast = Utils.findRequiredViewAsType(source, R.id.toast, "field 'toast'", CardView.class);
    target.toastIcon = Utils.findRequiredViewAsType(source, R.id.toastIcon, "field 'toastIcon'", ImageView.class);
    target.percentages = Utils.findRequiredViewAsType(source, R.id.percentages, "field 'percentages'", TextView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", LinearLayout.class);
    target.elapsed_time = Utils.findRequiredViewAsType(source, R.id.elapsed_time, "field 'elapsed_time'", TextView.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw before it touches the fields.
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are released.
    target.seekBar = null;
    target.play = null;
    target.forward = null;
    target.rewind = null;
    target.previous = null;
    target.next = null;
    target.toast = null;
    target.toastIcon = null;
    target.percentages = null;
    target.controller = null;
    target.elapsed_time = null;
    target.total_time = null;
    target.lock = null;
    target.toolbar = null;
  }
}
