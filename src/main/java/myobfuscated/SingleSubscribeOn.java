/*
 * subscribe returns at once, and the real subscription runs later as a task on the scheduler.
 */
package myobfuscated;

/**
 * Subscribes to the source on the scheduler's thread (the call runs there), and the result arrives on
 * that thread; SingleObserveOn brings it back to the main thread.
 */
public class SingleSubscribeOn<T> extends Single<T> {
    private final SingleSource<T> source;
    private final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(final SingleObserver observer) {
        scheduler.execute(() -> {
            // An observer disposed before this task runs is never subscribed, so the source does
            // no work at all.
            if (!observer.isDisposed()) {
                source.subscribe(observer);
            }
        });
    }
}
