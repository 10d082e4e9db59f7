package myobfuscated;

import kotlin.sequences.MainActivity;

/** After MainActivity's review flow: its ReviewInfo is used up. */
public class ReviewCompleteListener implements ReviewTask.OnCompleteListener {

    private final MainActivity activity;

    public ReviewCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ReviewTask task) {
        activity.reviewInfo = null;
    }
}
