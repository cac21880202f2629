package unnamed;

public class ApiEndpoint extends UrlBuilder {
    /**
     * Base host with no path.
     */
    public static ApiEndpoint baseEndpoint = create("");
    public static ApiEndpoint mainNoticeEndpoint = create("/notice/mainNotice.json");

    public static ApiEndpoint create(String endpoint) {
        return new ApiEndpoint("https://", endpoint);
    }

    /**
     * The scheme is prefixed directly onto the fixed host.
     */
    public ApiEndpoint(String scheme, String pathname) {
        super(scheme + "api.fuellog.example", pathname);
    }
}
