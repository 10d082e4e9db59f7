package myobfuscated;

import java.util.ArrayList;

/**
 * Holds the activity's observers; clear() and dispose() stop each from receiving its result.
 */
public class CompositeDisposable {
    private final ArrayList<SingleObserver> observers = new ArrayList<>();
    private boolean disposed;

    public synchronized boolean add(SingleObserver observer) {
        if (disposed) {
            observer.dispose();
            return false;
        }
        return observers.add(observer);
    }

    public synchronized void clear() {
        for (SingleObserver observer : observers) {
            observer.dispose();
        }
        observers.clear();
    }

    public synchronized void dispose() {
        disposed = true;
        clear();
    }
}
