// Stand-in for the AndroidX library class androidx.fragment.app.FragmentManager (not on the class path here).
// It hands on to the Android framework: it wraps the activity's android.app.FragmentManager.
package androidx.fragment.app;

/**
 * The activity's fragment manager, as BaseActivity hands it out.
 */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
