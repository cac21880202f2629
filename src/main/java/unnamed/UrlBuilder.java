/*
 * Builds a URL by appending query parameters to the base plus relative path. toString returns the
 * result and starts over from that initial path.
 */
package unnamed;

public class UrlBuilder {

    private String url;
    private String initialUrl;

    public UrlBuilder(String baseUrl, String relativeUrl) {
        this.initialUrl = new StringBuilder(baseUrl).append(relativeUrl).toString();
        this.url = initialUrl;
    }

    public UrlBuilder appendParam(String key, String value) {
        // The first parameter gets ? and later ones get &. For example, /api plus /list with a=1
        // and b=2 gives /api/list?a=1&b=2. Keys and values go in exactly as given.
        String separator = this.url.indexOf("?") < 0 ? "?" : "&";
        this.url = new StringBuilder(url).append(separator).append(key).append('=').append(value).toString();
        return this;
    };

    @Override
    public String toString() {
        // Return the current url and reset it to the initial url
        String url = this.url;
        this.url = this.initialUrl;

        return url;
    };
}
