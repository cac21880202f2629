package unnamed;

/**
 * Answer of a NetworkRequest, delivered on the main thread so that a subclass may touch views and
 * the app's stores directly.
 */
public abstract class ResponseCallback {

    /**
     * The request finished with a body that parsed as JSON; read it with request.getResponse().
     */
    public abstract void onResponse(NetworkRequest request);

    /**
     * The request failed (no connection, HTTP error, unreadable JSON). Subclasses call this first,
     * so the failure is always logged once here.
     */
    public void onError(Exception error) {
        // An override that does not call super skips this log entry.
        AppLog.error(this, error);
    }
}
