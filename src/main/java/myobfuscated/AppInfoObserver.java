/*
 * Its constructor neither stores nor uses the activity, so this observer holds no state.
 */
package myobfuscated;

import kotlin.sequences.MainActivity;

/**
 * Observes ApiClient.getAppInfo; nothing on the screen uses its answer.
 */
public class AppInfoObserver extends SingleObserver {
    public AppInfoObserver(MainActivity activity) {
    }
}
