// Stand-in for Huawei HMF com.huawei.hmf.tasks.OnSuccessListener (Huawei's SDKs are served by no public registry).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
