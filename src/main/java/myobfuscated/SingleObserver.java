/*
 * Base observer with empty callbacks; subclasses override only what they use.
 */
package myobfuscated;

/**
 * Receives the result of a Single (by default it ignores it). Once disposed it receives nothing more.
 */
public class SingleObserver {
    /**
     * volatile, since dispose may run on one thread while schedulers read the flag on another.
     */
    private volatile boolean disposed;

    public void onSuccess(Object result) {
    }

    public void onError(Throwable e) {
    }

    /**
     * One-way: nothing resets the flag.
     */
    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
