/*
 * Its constructor neither stores nor uses the activity, so this observer holds no state.
 */
package kotlin.sequences;

import myobfuscated.SingleObserver;

/**
 * Observes ApiClient.getItemList; nothing on the screen uses its answer.
 */
public class ItemListObserver extends SingleObserver {
    public ItemListObserver(MainActivity2 activity) {
    }
}
