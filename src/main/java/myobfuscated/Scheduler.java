/*
 * SingleSubscribeOn and SingleObserveOn pass their Runnables to execute to move work to another
 * thread.
 */
package myobfuscated;

/**
 * A place where work runs: the main thread (Schedulers.mainThread()) or a background pool (ThreadTypes).
 */
public abstract class Scheduler {
    public abstract void execute(Runnable task);
}
