// Stand-in for the AndroidX library class androidx.recyclerview.widget.k (the item animator with change
// animations; not on the class path here). The framework lists that show the rows do not animate changes.
package androidx.recyclerview.widget;

/**
 * The item animator a RecyclerView starts with.
 */
public class k extends RecyclerView.ItemAnimator {

    /** Whether changed rows animate. */
    public boolean g = true;
}
