package myobfuscated;

import android.os.Looper;

/**
 * Subscribes to the source on the scheduler's thread (the call runs there). The result comes back to
 * the thread that subscribed when that thread has a looper, so an observer subscribed on the main
 * thread gets its result on the main thread.
 */
public class SingleSubscribeOn<T> extends Single<T> {
    private final SingleSource<T> source;
    private final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(SingleObserver observer) {
        Looper caller = Looper.myLooper();
        final SingleObserver target = caller == null ? observer : new SingleObserveOn.Relay(observer, Schedulers.looper(caller));
        scheduler.execute(() -> {
            if (!target.isDisposed()) {
                source.subscribe(target);
            }
        });
    }
}
