/*
 * Stores the application context rather than the activity in the shared ServiceLocator, where
 * createService later reads string resources. Each run overwrites the previous value.
 */
package myobfuscated;

import androidx.annotation.BaseActivity;

/**
 * Start-up work of the main screens: hands the application context to the ServiceLocator.
 */
public class StartupTaskRunner {
    private final BaseActivity activity;

    public StartupTaskRunner(BaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ServiceLocator.getInstance().context = activity.getApplicationContext();
    }
}
