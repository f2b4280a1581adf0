/*
 * Describes one video. VideoAdapter shows its title and duration text and passes its path on.
 */
package com.media.hdvideoplayer.models;

public final class VideoItem {
    public String path, title, duration;
    String folder;
    String key;

    public VideoItem(String key, String folder, String path, String title, String duration) {
        this.folder = folder;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.key = key;
    }
}
