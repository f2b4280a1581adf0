/*
 * Holds a setting's title, tag, count and enabled flag. The empty constructor leaves enabled and
 * the strings null and count zero.
 */
package com.media.hdvideoplayer.models;

public final class Setting {
    public String title;
    String tag;
    public Boolean enabled;
    public int count;

    public Setting(String title, String tag, int count, Boolean enabled){
        this.title = title;
        this.tag = tag;
        this.enabled = enabled;
        this.count = count;
    }
    public Setting(){}
}
