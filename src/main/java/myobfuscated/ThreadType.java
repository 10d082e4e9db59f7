/*
 * Adapts any Executor to Scheduler by handing each task straight over, so ordering and thread
 * count are up to the executor.
 */
package myobfuscated;

import java.util.concurrent.Executor;

/**
 * A background scheduler over an executor's threads.
 */
public class ThreadType extends Scheduler {
    private final Executor executor;

    public ThreadType(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
