/*
 * Request-side counterpart of ReviewCallback. It writes into whichever of the two activities it
 * was built with, and only when the task succeeded.
 */
package myobfuscated;

import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

/** Keeps the ReviewInfo of a successful review request for the activity. */
public class ReviewRequestListener implements ReviewTask.OnCompleteListener {

    private MainActivity mainActivity;
    private MainActivity2 mainActivity2;

    public ReviewRequestListener(MainActivity activity) {
        mainActivity = activity;
    }

    public ReviewRequestListener(MainActivity2 activity) {
        mainActivity2 = activity;
    }

    @Override
    public void onComplete(ReviewTask task) {
        // A failed request returns early, so any reviewInfo already held by the activity stays in
        // place instead of being cleared.
        if (!task.isSuccessful()) {
            return;
        }
        // mainActivity is checked first, as in ReviewCallback. Only one of the two fields is ever
        // non-null.
        if (mainActivity != null) {
            mainActivity.reviewInfo = task.getResult();
        } else {
            mainActivity2.reviewInfo = task.getResult();
        }
    }
}
