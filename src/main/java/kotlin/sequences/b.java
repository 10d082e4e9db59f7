package kotlin.sequences;

import myobfuscated.SingleObserver;

/**
 * Observes ApiClient.getSettings; nothing on the screen uses its answer.
 */
public class b extends SingleObserver {
    public b(MainActivity activity) {
    }
}
