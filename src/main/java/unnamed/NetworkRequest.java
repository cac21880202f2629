package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request with HttpURLConnection on a worker thread: the URL keeps its own query string,
 * and the params go as a form body (a POST; with no params it is a plain GET). The answer body is
 * parsed as a JSON object and the callback is called on the main thread, because the UI must not
 * wait on the network and the callbacks touch views and stores.
 */
public class NetworkRequest implements Runnable {
    /**
     * Ten seconds each for connecting and for reading, so a dead server ends in an error callback
     * instead of waiting forever.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * Insertion order is the body order. Putting a key again replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResponseCallback callback;
    private String url;
    /**
     * Written on the worker thread and read from the callback. It stays null when the request
     * fails.
     */
    private JsonWrapper response;

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the request and returns at once; the answer comes through the callback.
     */
    public void request(String url) {
        this.url = url;
        // Each call starts its own thread. The result and error arrive later through deliver.
        new Thread(this, "NetworkRequest").start();
    }

    public JsonWrapper getResponse() {
        return response;
    }

    @Override
    public void run() {
        try {
            // A body that is not a JSON object throws JSONException and reaches the callback as
            // the error.
            response = new JsonWrapper(new JSONObject(send(url)));
            deliver(null);
        } catch (Exception e) {
            deliver(e);
        }
    }

    private String formBody() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
            // String.valueOf turns a null value into "null". Example: a=1 and b="x y" give
            // "a=1&b=x+y".
            sb.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private String send(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // setDoOutput makes the request a POST. Without params no body is written and it stays
            // a GET.
            if (!params.isEmpty()) {
                byte[] body = formBody().getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            // Only 200 counts. Every other code, other 2xx included, becomes an IOException passed
            // to the callback.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + address);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                IoUtils.copy(in, out);
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(Exception error) {
        // Without a callback the answer is only kept for getResponse.
        if (callback == null) {
            return;
        }
        mainHandler.post(new ResponseDelivery(this, callback, error));
    }
}
