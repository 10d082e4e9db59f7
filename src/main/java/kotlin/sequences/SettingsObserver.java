/*
 * Its constructor neither stores nor uses the activity, so this observer holds no state.
 */
package kotlin.sequences;

import myobfuscated.SingleObserver;

/**
 * Observes ApiClient.getSettings; nothing on the screen uses its answer.
 */
public class SettingsObserver extends SingleObserver {
    public SettingsObserver(MainActivity activity) {
    }
}
