// Stand-in for the AndroidX library class androidx.recyclerview.widget.SimpleItemAnimator (the item animator with
// change animations; not on the class path here). The framework lists that show the rows do not animate changes.
package androidx.recyclerview.widget;

/**
 * The item animator a RecyclerView starts with.
 */
public class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    /** Whether changed rows animate. */
    private boolean supportsChangeAnimations = true;

    /**
     * Only stored here: the library's SimpleItemAnimator reads this flag when deciding whether a
     * changed row's view holder is reused.
     */
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}
