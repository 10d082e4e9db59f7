package myobfuscated;

import android.app.FragmentTransaction;

/**
 * The activity's fragment manager, as BaseActivity hands it out; it wraps the framework one.
 */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return manager.beginTransaction();
    }
}
