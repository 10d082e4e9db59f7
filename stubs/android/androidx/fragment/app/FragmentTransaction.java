// Stand-in for the AndroidX library class androidx.fragment.app.FragmentTransaction (not on the class path here).
// It hands on to the Android framework: a framework android.app.FragmentTransaction does the work.
package androidx.fragment.app;

/**
 * A transaction of the activity's fragment manager.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment into the container view. */
    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /** Commits the transaction; it runs when the main looper next idles. */
    public int commit() {
        return transaction.commit();
    }
}
