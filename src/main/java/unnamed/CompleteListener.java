package unnamed;

import com.huawei.hmf.tasks.Task;

/** Listener called when a task completes. */
public interface CompleteListener<TResult> {

    /** Called when the task completes. */
    void onComplete(Task<TResult> task);
}
