package com.tz.gif.hub.video.animated.fun.funny;

/**
 * One category of gifs.db. The name is read through getNumber(), as RViewAdapter does for its
 * label and for the "cat_name" extra.
 */
public class Category {
    private String number;

    public Category(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
