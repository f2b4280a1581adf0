/*
 * Listener for finished media scans that does nothing with the scanned path or URI.
 */
package com.media.hdvideoplayer.utilities;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
