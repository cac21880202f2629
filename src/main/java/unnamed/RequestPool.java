package unnamed;

/**
 * Base of the app's requests: keeps the one NetworkRequest that a subclass fills step by step
 * (params, callback, then request), so that every acquire() call reaches the same request.
 */
public class RequestPool {
    private NetworkRequest request;

    public RequestPool() {
    }

    /**
     * The pooled request, made on first use.
     */
    public NetworkRequest acquire() {
        // Made once and never replaced, so every acquire() on one pool returns the same object.
        if (request == null) {
            request = new NetworkRequest();
        }
        return request;
    }
}
