package unnamed;

public interface RequestListener {

    void onSuccess(ko<?> request, mo<?> response);

    /**
     * perform is the Runnable that carries out the retry.
     */
    void onRetry(ko<?> request, mo<?> volleyResponse, Runnable perform);

    void onError(ko<?> request, ro exception);

}
