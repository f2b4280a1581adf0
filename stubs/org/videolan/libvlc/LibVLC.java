// Stand-in for LibVLC, whose native libraries cannot load here: it keeps the options, and its
// players hand playback to the platform's android.media.MediaPlayer.
package org.videolan.libvlc;

import java.util.ArrayList;

public class LibVLC {
    final ArrayList<String> options;

    public LibVLC(ArrayList<String> options) {
        this.options = options;
    }

    public void release() {
    }
}
