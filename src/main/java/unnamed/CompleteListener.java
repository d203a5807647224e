package unnamed;

/** Listener called when a task completes. */
public interface CompleteListener<TResult> {

    /** Called when the task completes. */
    void onComplete(Task2<TResult> task);
}
