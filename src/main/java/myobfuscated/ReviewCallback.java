package myobfuscated;

import kotlin.sequences.MainActivity2;

/** After MainActivity2's review flow: its ReviewInfo is used up. */
public class ReviewCallback implements ReviewTask.OnCompleteListener {

    private final MainActivity2 activity;

    public ReviewCallback(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ReviewTask task) {
        activity.reviewInfo = null;
    }
}
