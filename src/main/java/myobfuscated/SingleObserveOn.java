/*
 * Wraps the downstream observer in a Relay and subscribes that Relay to the source. Whatever
 * thread produces the result only hands a Runnable to the scheduler, and the scheduler's thread
 * calls the real observer.
 */
package myobfuscated;

/**
 * Delivers the source's result to the observer through the scheduler (e.g. on the main thread).
 */
public class SingleObserveOn<T> extends Single<T> {
    private final SingleSource<T> source;
    private final Scheduler scheduler;

    public SingleObserveOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(SingleObserver observer) {
        source.subscribe(new Relay(observer, scheduler));
    }

    /**
     * Holds no result itself: each callback becomes one scheduled Runnable that carries its own
     * result or error.
     */
    static final class Relay extends SingleObserver {
        private final SingleObserver observer;
        private final Scheduler scheduler;

        Relay(SingleObserver observer, Scheduler scheduler) {
            this.observer = observer;
            this.scheduler = scheduler;
        }

        @Override
        public void onSuccess(final Object result) {
            scheduler.execute(() -> {
                // Checked again on the scheduler's thread, because the observer can be disposed
                // between scheduling and running. A disposed observer receives nothing.
                if (!observer.isDisposed()) {
                    observer.onSuccess(result);
                }
            });
        }

        @Override
        public void onError(final Throwable e) {
            scheduler.execute(() -> {
                if (!observer.isDisposed()) {
                    observer.onError(e);
                }
            });
        }

        @Override
        public boolean isDisposed() {
            // Delegating lets an upstream SingleSubscribeOn see the real observer's disposal and
            // skip subscribing when it was disposed before the background task started.
            return observer.isDisposed();
        }
    }
}
