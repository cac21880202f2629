package unnamed;

import org.json.JSONObject;

/**
 * Read-only view of a JSON object. A missing key reads as "" (or as an empty child), because the
 * callers compare the values with literals and check an empty title rather than catching
 * JSONException.
 */
public class JsonWrapper {
    private final JSONObject json;

    public JsonWrapper(JSONObject json) {
        // A null object becomes empty, so getChild on a missing or non-object key gives a wrapper
        // whose every string is "".
        this.json = json != null ? json : new JSONObject();
    }

    public String getString(String key) {
        return json.optString(key, "");
    }

    public JsonWrapper getChild(String key) {
        return new JsonWrapper(json.optJSONObject(key));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
