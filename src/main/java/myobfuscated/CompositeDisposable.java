/*
 * Collects SingleObserver instances so they can be disposed together. add and clear both lock on
 * this instance. clear disposes each observer before emptying the list, and dispose simply
 * delegates to clear.
 */
package myobfuscated;

import java.util.ArrayList;

/**
 * Holds the activity's observers; clear() and dispose() stop each from receiving its result.
 */
public class CompositeDisposable {
    private final ArrayList<SingleObserver> observers = new ArrayList<>();

    public synchronized boolean add(SingleObserver observer) {
        return observers.add(observer);
    }

    public synchronized void clear() {
        for (SingleObserver observer : observers) {
            observer.dispose();
        }
        observers.clear();
    }

    /**
     * This method takes no lock itself, but clear() does.
     */
    public void dispose() {
        clear();
    }
}
