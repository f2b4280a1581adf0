/*
 * Plain holder for three strings set together in the constructor.
 */
package com.media.hdvideoplayer.models;

public final class Record {
    public String key,value,extra;

    public Record(String key, String value, String extra) {
        this.key = key;
        this.value = value;
        this.extra=extra;
    }

}
