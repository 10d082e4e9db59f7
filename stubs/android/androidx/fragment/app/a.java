// Stand-in for the AndroidX library class androidx.fragment.app.a (the fragment transaction; not on the class path
// here). It hands on to the Android framework: a framework android.app.FragmentTransaction does the work.
package androidx.fragment.app;

import android.app.FragmentTransaction;

import myobfuscated.FragmentManager;

/**
 * A transaction of the given fragment manager.
 */
public class a {

    private final FragmentTransaction transaction;

    public a(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    /** Adds the fragment into the container view; every caller passes op 1 (add). */
    public void f(int containerId, Fragment fragment, String tag, int op) {
        transaction.add(containerId, fragment, tag);
    }

    /** Commits the transaction; it runs when the main looper next idles. */
    public int d() {
        return transaction.commit();
    }
}
