package myobfuscated;

import kotlin.sequences.MainActivity;

/** Keeps the ReviewInfo of a successful review request for MainActivity. */
public class ReviewRequestListener implements ReviewTask.OnCompleteListener {

    private final MainActivity activity;

    public ReviewRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ReviewTask task) {
        if (task.isSuccessful()) {
            activity.reviewInfo = task.getResult();
        }
    }
}
