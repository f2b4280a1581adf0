/*
 * Binds the three text views of a bucket row holder from the row's view and clears them again on
 * unbind. Each lookup is by id and fails at once if the view is missing or of another type.
 */
package com.media.hdvideoplayer.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.media.hdvideoplayer.R;

public class BucketAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private BucketAdapter.MyViewHolder target;

    public BucketAdapter$MyViewHolder_ViewBinding(BucketAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.counts = Utils.findRequiredViewAsType(source, R.id.counts, "field 'counts'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    }

    @Override
    public void unbind() {
        BucketAdapter.MyViewHolder target = this.target;
        // Unbind may run once only; a second call throws because target was nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.counts = null;
        target.size = null;
    }
}
