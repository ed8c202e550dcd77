/*
 * Holds one image url string, set in the constructor and never changed.
 */
package com.tz.gif.hub.video.animated.fun.funny;

/**
 * One cell of a GIF grid: the url that StaggeredRecyclerAdapter loads. Ad rows hold "0".
 */
public class row {
    private String img;

    public row(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
