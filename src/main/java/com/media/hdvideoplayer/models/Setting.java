package com.media.hdvideoplayer.models;

public final class Setting {
    public String title;
    String tag;
    public Boolean enabled;
    public int count;

    /**
     * The third argument, icon, is the value stored in count.
     */
    public Setting(String title, String tag, int icon, Boolean showCount){
        this.title = title;
        this.tag = tag;
        this.enabled = showCount;
        this.count = icon;
    }
    public Setting(){}
}
