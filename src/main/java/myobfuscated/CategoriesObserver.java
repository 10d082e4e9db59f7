/*
 * Its constructor neither stores nor uses the activity, so this observer holds no state.
 */
package myobfuscated;

import kotlin.sequences.MainActivity;

/**
 * Observes ApiClient.getCategories; nothing on the screen uses its answer.
 */
public class CategoriesObserver extends SingleObserver {
    public CategoriesObserver(MainActivity activity) {
    }
}
