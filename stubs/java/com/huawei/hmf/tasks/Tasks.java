// Stand-in for Huawei HMF com.huawei.hmf.tasks.Tasks (Huawei's SDKs are served by no public registry).
package com.huawei.hmf.tasks;

/** Tasks that are already complete; a listener added to one runs at once. */
public final class Tasks {

    public static <T> Task<T> fromResult(T result) {
        return done(result, null);
    }

    public static <T> Task<T> fromException(Exception e) {
        return done(null, e);
    }

    private static <T> Task<T> done(T result, Exception e) {
        return new Task<T>() {
            @Override
            public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
                if (e == null) listener.onSuccess(result);
                return this;
            }

            @Override
            public Task<T> addOnFailureListener(OnFailureListener listener) {
                if (e != null) listener.onFailure(e);
                return this;
            }
        };
    }
}
