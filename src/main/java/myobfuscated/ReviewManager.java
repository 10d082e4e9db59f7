/*
 * Turns provider answers into ReviewTask objects that are already complete, so any listener added
 * to them runs at once.
 */
package myobfuscated;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/** Asks the store for an in-app review and launches it. */
public class ReviewManager {

    private final ReviewManagerProvider provider;

    public ReviewManager(ReviewManagerProvider provider) {
        this.provider = provider;
    }

    /** Successful, with its ReviewInfo, only when the store offers a review. */
    public ReviewTask requestReviewFlow() {
        ReviewInfo info = provider.requestReview();
        // A null info gives an unsuccessful task with a null result, i.e. ReviewTask(false, null).
        return new ReviewTask(info != null, info);
    }

    /** The store shows its own review screen, if any; the flow completes either way. */
    public ReviewTask launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // Both arguments are ignored. The result is always a success with no ReviewInfo, so
        // listeners only learn that the flow completed.
        return new ReviewTask(true, null);
    }
}
