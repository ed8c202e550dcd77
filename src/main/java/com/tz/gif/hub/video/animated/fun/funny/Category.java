/*
 * Holds one category name, set once in the constructor and read only through getName.
 */
package com.tz.gif.hub.video.animated.fun.funny;

/**
 * One category of gifs.db. RViewAdapter reads its name for the label and for the "cat_name"
 * extra.
 */
public class Category {
    private String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
