/*
 * Blocks the caller until a SimpleTask settles or a timeout passes, then turns the task's final
 * state into a return or an exception. A latch is handed to a callback registered on the task's
 * listener queue, which runs on a single shared executor thread. After the wait, the waiting
 * thread checks the task itself, not the latch, to pick the outcome.
 */
package app.executor;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import tasks.ListenerEntry;
import tasks.SimpleTask;

public abstract class TaskAwaiter {
    /**
     * One worker thread with an unbounded queue, so work is rejected only after shutdown, and the
     * discard policy then drops it silently. It is wrapped so callers cannot reconfigure it, and
     * it is shut down by a JVM shutdown hook.
     */
    public static final ExecutorService executor;

    static {
        AtomicLong threadCounter = new AtomicLong(1L);
        CountingThreadFactory threadFactory = new CountingThreadFactory(threadCounter);
        ThreadPoolExecutor.DiscardPolicy policy = new ThreadPoolExecutor.DiscardPolicy();
        ExecutorService service = Executors.unconfigurableExecutorService(new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, policy));
        TimeUnit unit = TimeUnit.SECONDS;
        Runtime.getRuntime()
                .addShutdownHook(new Thread(new ExecutorShutdown(service),
                "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
        executor = service;
    }

    public static void awaitTask(SimpleTask task)
            throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        callbacks.ActionCallback callback = new callbacks.ActionCallback(7, latch);
        SimpleTask complete = new SimpleTask();
        task.listeners.enqueue(new ListenerEntry(executor, callback, complete, 0));
        task.flushListeners();

        // The main thread waits 3000 ms and other threads wait 4000 ms. The result of await is
        // ignored, so a wait that times out still falls through to the state checks below.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            latch.await(4000, TimeUnit.MILLISECONDS);
        }

        // Checks run in this order: success returns, cancellation and failure throw, and a task
        // still pending after the wait ends in TimeoutException. The value from getResult is
        // discarded.
        if (task.isSuccessful()) {
            task.getResult();
            return;
        }
        if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        }
        if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        }
        throw new TimeoutException();
    }
}
