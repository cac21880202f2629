package unnamed;

public class ApiEndpoint extends UrlBuilder {
    /**
     * The setting that points the endpoints at another server on this machine (a test or a local
     * run with the notice server of stubs/, e.g. "http://127.0.0.1:8080"). It is read each time a
     * URL is made, so the code's host stays the default whenever it is unset.
     */
    public static final String ORIGIN_PROPERTY = "carstory.api.origin";
    private static final String HOST = "api.fuellog.example";

    /**
     * Base host with no path.
     */
    public static ApiEndpoint baseEndpoint = create("");
    public static ApiEndpoint mainNoticeEndpoint = create("/notice/mainNotice.json");

    /**
     * Scheme and host that the built URLs start with.
     */
    private final String origin;

    public static ApiEndpoint create(String endpoint) {
        return new ApiEndpoint("https://", endpoint);
    }

    /**
     * The scheme is prefixed directly onto the fixed host.
     */
    public ApiEndpoint(String scheme, String pathname) {
        super(scheme + HOST, pathname);
        this.origin = scheme + HOST;
    }

    /**
     * The URL with the scheme and host replaced by the ORIGIN_PROPERTY setting when it is set.
     */
    @Override
    public String toString() {
        String url = super.toString();
        String local = System.getProperty(ORIGIN_PROPERTY, "");
        return "".equals(local) ? url : local + url.substring(origin.length());
    }
}
