// Stand-in for Huawei HMF com.huawei.hmf.tasks.OnFailureListener (Huawei's SDKs are served by no public registry).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
