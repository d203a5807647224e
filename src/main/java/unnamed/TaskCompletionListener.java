/*
 * Forwards a task's completion to a listener, running it on the given executor instead of the
 * calling thread. Delivery happens under a lock and is skipped while the listener field is null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskCompletionListener<TResult> implements CompletionListener<TResult> {
  public final Object lock = new Object();

  public CompleteListener<TResult> listener;

  public Executor executor;
  public TaskCompletionListener(Executor executor, CompleteListener<TResult> listener) {
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final void onComplete(final Task2<TResult> task) {
    executor.execute(
        new Runnable() {
          @Override
          public final void run() {
            synchronized (lock) {
              // The field is public, so it is read inside the lock at run time rather than when
              // the task is queued.
              if (listener != null) {
                listener.onComplete(task);
              }
              return;
            }
          }
        });
  }
}
