/*
 * Keeps the inherited empty callbacks, so every result or error is dropped, and the activity
 * argument is never stored.
 */
package myobfuscated;

import kotlin.sequences.MainActivity2;

/**
 * Observes ApiClient.getLatestInfo; nothing on the screen uses its answer.
 */
public class ResponseHandler extends SingleObserver {
    public ResponseHandler(MainActivity2 activity) {
    }
}
