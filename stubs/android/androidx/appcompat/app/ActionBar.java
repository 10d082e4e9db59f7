// Stand-in for the AndroidX library class androidx.appcompat.app.ActionBar (not on the class path here).
// It hands on to the Android framework: it wraps the activity's android.app.ActionBar.
package androidx.appcompat.app;

/**
 * The activity's action bar (its toolbar).
 */
public class ActionBar {

    private final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows or hides the Up arrow. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the home part of the bar. */
    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }
}
