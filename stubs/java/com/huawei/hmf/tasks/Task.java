// Stand-in for Huawei HMF com.huawei.hmf.tasks.Task (Huawei's SDKs are served by no public registry).
package com.huawei.hmf.tasks;

/** The outcome of an operation: a result or an exception, handed to the listeners added. */
public abstract class Task<T> {

    public abstract Task<T> addOnSuccessListener(OnSuccessListener<T> listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);
}
