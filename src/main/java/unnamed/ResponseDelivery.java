package unnamed;

/**
 * Hands a finished NetworkRequest to its callback; posted to the main thread's handler so that the
 * callback never runs on the worker thread.
 */
class ResponseDelivery implements Runnable {
    private final NetworkRequest request;
    private final ResponseCallback callback;
    private final Exception error;

    ResponseDelivery(NetworkRequest request, ResponseCallback callback, Exception error) {
        this.request = request;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // A non-null error always wins, so onResponse is never called for a delivery that carries
        // an error.
        if (error == null) {
            callback.onResponse(request);
        } else {
            callback.onError(error);
        }
    }
}
