/*
 * Runs background work on single-thread pools and hands results back. createThreadPool builds a
 * pool whose threads come from NamedThreadFactory, which applies an Android thread priority as
 * each thread starts. executeWithCallback wraps a Callable in CallbackTask so its result is posted
 * to the main looper. submitWithTimeout blocks the caller for at most the given number of
 * milliseconds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ExecutorUtils {

    public static ThreadPoolExecutor createThreadPool(String name, int priority, int inactivePeriod) {
        NamedThreadFactory threadFactory = new NamedThreadFactory(name, priority);
        // Core size 0, maximum 1 and an unbounded queue mean at most one worker exists, so tasks
        // run one at a time in submission order. The worker ends after inactivePeriod milliseconds
        // idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, inactivePeriod, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), threadFactory);
        // ThreadPoolExecutor throws IllegalArgumentException here when the keep-alive time is
        // zero, so inactivePeriod must be positive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static <T> void executeWithCallback(Executor executor, Callable<T> callable, Consumer<T> resultCallback) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new CallbackTask<>(handler, callable, resultCallback));
    }

    public static <T> T submitWithTimeout(ExecutorService executor, Callable<T> callable, int timeout) throws InterruptedException {
        Future<T> future = executor.submit(callable);
        try {
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            // A timeout surfaces as InterruptedException with the message "timeout". Callers can
            // tell it from a real interrupt only by that message.
            throw new InterruptedException("timeout");
        }
    }

    public static class CallbackTask<T> implements Runnable {

        public Handler handler;

        public Callable<T> callable;

        public Consumer<T> callback;

        public CallbackTask(Handler handler, Callable<T> callable, Consumer<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            T result = null;
            try {
                // Any exception from the callable is swallowed and the callback still runs with
                // null, so a null result may mean either a failure or a null return.
                result = callable.call();
            } catch (Exception e) {
                //ignore
            }
            final T finalResult = result;
            final Consumer<T> resultCallback = callback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resultCallback.accept(finalResult);
                }
            });
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {

        public String threadName;
        public int threadPriority;

        public NamedThreadFactory(String threadName, int threadPriority) {
            this.threadName = threadName;
            this.threadPriority = threadPriority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, threadName, threadPriority);
        }

        public static class PriorityThread extends Thread {
            public final int priority;

            public PriorityThread(Runnable runnable, String name, int priority) {
                super(runnable, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // Applied inside run, on the new thread itself, because the one-argument
                // Process.setThreadPriority changes the calling thread. The value is on Android's
                // priority scale, not java.lang.Thread's.
                android.os.Process.setThreadPriority(this.priority);
                super.run();
            }
        }
    }
}
