package com.google.android.play.core.review;

/** Stand-in for Play Core's ReviewInfo (see ReviewManager). */
public final class ReviewInfo {
    ReviewInfo() {}
}
