package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core's in-app review, which is not served here: the request succeeds with a
 * ReviewInfo at once, and the review flow completes at once without showing anything.
 */
public class ReviewManager {
    ReviewManager() {}

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null);
    }
}
