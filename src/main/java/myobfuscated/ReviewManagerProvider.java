/*
 * Forwards each request to the static ReviewInfo.request(). The context is accepted but never
 * kept, so instances carry no state.
 */
package myobfuscated;

import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;

/** The app's line to the store's review service (its stand-in: ReviewInfo.request()). */
public class ReviewManagerProvider {

    public ReviewManagerProvider(Context context) {
    }

    /** The review the store offers now, or null when it offers none. */
    public ReviewInfo requestReview() {
        return ReviewInfo.request();
    }
}
