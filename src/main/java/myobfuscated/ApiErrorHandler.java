/*
 * Its constructor neither stores nor uses the activity, so this observer holds no state.
 */
package myobfuscated;

import kotlin.sequences.MainActivity2;

/**
 * Observes ApiClient.getAppStatus; nothing on the screen uses its answer.
 */
public class ApiErrorHandler extends SingleObserver {
    public ApiErrorHandler(MainActivity2 activity) {
    }
}
