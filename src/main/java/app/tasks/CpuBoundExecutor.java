/*
 * A thread pool with a bounded task queue, whose workers can be held back through a shared public
 * lock, plus a worker-count hint based on the machine's CPU count. Every task start passes through
 * the lock in beforeExecute, so holding the lock from another thread stalls task starts. close
 * shuts the pool down and blocks until it terminates.
 */
package app.tasks;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public final class CpuBoundExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public static final int WORKER_COUNT;

    public final ReentrantLock lock = new ReentrantLock();

    public CpuBoundExecutor(int minThreads, int maxThreads) {
        // Threads above minThreads exit as soon as they are idle, because keep-alive is zero. Once
        // 100 tasks are queued and maxThreads are busy, the default policy rejects new tasks with
        // RejectedExecutionException.
        super(minThreads, maxThreads, 0, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<>(100));

        lock.newCondition();
    }

    public final void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // Locking and at once unlocking makes the worker wait here while any other thread holds
        // the lock.
        lock.lock();
        lock.unlock();
    }

    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // An interrupt triggers shutdownNow only once, and the loop keeps waiting;
                        // the interrupt flag is restored after termination.
                        terminated = this.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            this.shutdownNow();
                            interrupted = true;
                        }
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

            }
        }
    }

    static {
        int cpuFileCount;
        try {
            cpuFileCount = countCpuFiles();
        } catch (SecurityException e) {
            cpuFileCount = -1;
        }
        int cpuCount = cpuFileCount > 0 ? cpuFileCount : Runtime.getRuntime().availableProcessors();
        // For example, 4 cpuN entries give 1 + 4 * 2 = 9. A count of zero or less from the scan
        // falls back to availableProcessors.
        WORKER_COUNT = cpuCount > 0 ? 1 + cpuCount * 2 : 1;
    }

    // Counts the cpuN entries under /sys/devices/system/cpu/.
    private static int countCpuFiles() {
        try {
            File cpuInfo = new File("/sys/devices/system/cpu/");
            File[] cpuFiles = cpuInfo.listFiles(new PatternFileFilter(Pattern.compile("cpu[0-9]+")));
            // A missing or unlistable directory makes listFiles return null, which counts as 0 and
            // triggers the fallback.
            return cpuFiles != null ? cpuFiles.length : 0;
        } catch (SecurityException e) {
            return -1;
        }
    }

}
