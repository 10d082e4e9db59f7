/*
 * Immutable result shared by ReviewManager and the listeners. Because a task is complete from
 * construction, addOnCompleteListener calls the listener synchronously on the caller's thread
 * before returning.
 */
package myobfuscated;

import com.google.android.play.core.review.ReviewInfo;

/**
 * The outcome of a review request or launch: complete from the start, successful or
 * not, with the ReviewInfo a request brought.
 */
public class ReviewTask {

    private final boolean successful;
    private final ReviewInfo result;

    public ReviewTask(boolean successful, ReviewInfo result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public ReviewInfo getResult() {
        return result;
    }

    /**
     * Each listener runs exactly once, at the moment it is added, and returning this allows
     * chaining. A null listener throws NullPointerException.
     */
    public ReviewTask addOnCompleteListener(OnCompleteListener listener) {
        listener.onComplete(this);
        return this;
    }

    /** Told when the task is complete. */
    public interface OnCompleteListener {
        void onComplete(ReviewTask task);
    }
}
