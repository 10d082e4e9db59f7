/*
 * Base of the chain: subscribeOn wraps this source so that subscribing happens on the given
 * ThreadType.
 */
package myobfuscated;

/**
 * One result (or one error) delivered to a SingleObserver when subscribed.
 */
public abstract class Single<T> implements SingleSource<T> {
    public SingleSubscribeOn<T> subscribeOn(ThreadType threadType) {
        return new SingleSubscribeOn<>(this, threadType);
    }
}
