package unnamed;

/**
 * Holds a task and completes it with a result or an error.
 */
public class TaskHolder<TResult> {
    public final bl1<TResult> source;

    public TaskHolder() {
        this.source = new bl1<>();
    }

    /**
     * The runnable registered with app calls source.o() on the task shared with this holder.
     */
    public TaskHolder(ok1 app) {
        this.source = new bl1<>();
        app.register(new Runnable() {
            @Override
            public void run() {
                source.o();
            }
        });
    }

    /**
     * Returns the same instance that setError and setResult complete.
     */
    public tk1<TResult> getTask() {
        return source;
    }

    /**
     * Sets the task's error to an {@link Exception}
     *
     * @param err The error for the task to report.
     */
    public void setError(Exception err) {
        source.m(err);
    }

    /**
     * Sets the task's result to an object of type TResult.
     *
     * @param result The result for the task to return.
     */
    public void setResult(TResult result) {
        source.n(result);
    }
}
