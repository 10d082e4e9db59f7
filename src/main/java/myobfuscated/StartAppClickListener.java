/*
 * Forwards every click to the stored template view so its own click handling runs; the view
 * actually clicked is ignored.
 */
package myobfuscated;

import android.view.View;

/** The StartApp ad's call-to-action button clicks the ad's template view (the view registered with the ad). */
public class StartAppClickListener implements View.OnClickListener {

    private final View template;

    public StartAppClickListener(View template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.performClick();
    }
}
