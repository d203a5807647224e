/*
 * Supplies two kinds of executor: a singleton whose executor posts each task to the Android main
 * looper, and a factory that builds a new thread pool sized from the processor count on every
 * call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutors {
  public static final AsyncExecutors instance = new AsyncExecutors();

  public static final int cpuCount = Runtime.getRuntime().availableProcessors();
  /**
   * With 4 processors this gives 5 core threads and a maximum of 9.
   */
  public static final int corePoolSize = cpuCount + 1;
  public static final int maxPoolSize = cpuCount * 2 + 1;

  public final Executor mainExecutor = new MainThreadExecutor();

  public static Executor getMainExecutor() {
    return AsyncExecutors.instance.mainExecutor;
  }

  public static ExecutorService newThreadPool() {
    ThreadPoolExecutor executor = new ThreadPoolExecutor(AsyncExecutors.corePoolSize, AsyncExecutors.maxPoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    // Core threads also exit after one idle second, so an unused pool holds no threads.
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }

  public static final class MainThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
      new Handler(Looper.getMainLooper()).post(command);
    }
  }
}
