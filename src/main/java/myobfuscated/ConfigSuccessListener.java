package myobfuscated;

import kotlin.sequences.MainActivity2;

/** Keeps the ReviewInfo of a successful review request for MainActivity2. */
public class ConfigSuccessListener implements ReviewTask.OnCompleteListener {

    private final MainActivity2 activity;

    public ConfigSuccessListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ReviewTask task) {
        if (task.isSuccessful()) {
            activity.reviewInfo = task.getResult();
        }
    }
}
