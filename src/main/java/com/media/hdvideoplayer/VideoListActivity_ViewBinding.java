/*
 * Fills the four view fields of VideoListActivity (list, floating button, toolbar and ad banner)
 * by looking up each id under a root view and typing the result as the field's class. unbind
 * clears those fields and the stored target, and it may run only once. The activity then drives
 * all of its later work through these fields, so they must be bound before onCreate uses them.
 */
package com.media.hdvideoplayer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as it is when
    // onCreate calls bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout id "ads" differs from the field name adView; the quoted text names the field in
    // the error raised if the view cannot be bound.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ads, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.fab = null;
    target.toolbar = null;
    target.adView = null;
  }
}
