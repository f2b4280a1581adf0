/*
 * Passes the vertical distance of each scroll step that moves more up or down than sideways to the
 * callback in the package-visible field; down and scroll events are reported as consumed whether
 * or not a callback is set.
 */
package com.media.hdvideoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureScrollListener extends
        GestureDetector.SimpleOnGestureListener {
    ScrollCallback callback;

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        if (callback == null) {
            return true;
        }

        // Equal magnitudes, such as 5 and -5, count as sideways and are dropped.
        if (Math.abs(distanceX) < Math.abs(distanceY)){
            callback.onVerticalScroll(distanceY);
        }
        return true;
    }

    interface ScrollCallback {
        void onVerticalScroll(float dy);
    }
}
