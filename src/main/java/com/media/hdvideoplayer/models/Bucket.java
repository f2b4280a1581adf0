/*
 * Plain holder for one video folder. The count is kept as text.
 */
package com.media.hdvideoplayer.models;

public final class Bucket {
    public String thumbnail;
    public String name;
    public String id;
    public String path;
    public String videoCount;
    public String label;
}
