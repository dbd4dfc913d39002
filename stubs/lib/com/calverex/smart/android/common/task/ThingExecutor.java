/*
 * Stand-in for the cloud SDK's (not served by any registry) task executor: one worker thread, tasks in
 * order; when its queue is full the calling thread runs the task.
 */
package com.calverex.smart.android.common.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThingExecutor {
    private static final ThingExecutor INSTANCE = new ThingExecutor();

    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(64), task -> {
                Thread thread = new Thread(task, "thing-executor");
                thread.setDaemon(true);
                return thread;
            }, new ThreadPoolExecutor.CallerRunsPolicy());

    public static ThingExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService getThingExecutorService() {
        return pool;
    }

    public void excutorCallerRunsPolicy(Runnable task) {
        pool.execute(task);
    }
}
