package myobfuscated;

/**
 * Receives the result of a Single. Once disposed it receives nothing more.
 */
public abstract class SingleObserver {
    private volatile boolean disposed;

    public abstract void onSuccess(Object result);

    public abstract void onError(Throwable e);

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
