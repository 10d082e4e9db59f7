// Stand-in for Play Core's ReviewInfo and the store behind it: nothing leaves the machine, and the
// store offers no review unless a test's own call sets one with offer(..).
package com.google.android.play.core.review;

/**
 * The library's ReviewInfo has neither static method; it comes from
 * ReviewManager.requestReviewFlow().
 */
public final class ReviewInfo {
    private static ReviewInfo offered;

    /** The review the stand-in store offers now, or null (no review), the default. */
    public static ReviewInfo request() {
        return offered;
    }

    /** For tests only: makes the store offer a review (a new ReviewInfo) or, with false, none. */
    public static void offer(boolean review) {
        offered = review ? new ReviewInfo() : null;
    }
}
