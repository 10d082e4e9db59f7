/*
 * Minimal contract shared by Single and its wrappers: subscribe starts delivery to the given
 * observer.
 */
package myobfuscated;

public interface SingleSource<T> {
    void subscribe(SingleObserver observer);
}
