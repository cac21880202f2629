/*
 * Sends a notice request to the mainNotice endpoint with device details. The constructor puts OS,
 * SDK level, model, version and locale as params. sendRequest adds version, locale and the stored
 * device key to the URL, sets a DeviceInfoCallback and records the start time; that callback later
 * turns the start time into the request's duration.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class DeviceInfoRequest extends RequestPool {
    private static String platform = "android";

    /**
     * Package-visible so that DeviceInfoCallback can use the country as its timing label and
     * rewrite lastRequestTime.
     */
    String country = "";
    long lastRequestTime;

    private Context context;
    private String appVersion = "";

    public DeviceInfoRequest(Context context) {
        this.context = context;
        this.appVersion = AppInstance.getVersionCode(context);
        this.country = context.getResources()
                .getConfiguration().locale.getCountry();

        acquire().putParam("os", platform);
        acquire().putParam("sdk", String.valueOf(Build.VERSION.SDK_INT));
        acquire().putParam("model", Build.MODEL);
        acquire().putParam("version", appVersion);
        acquire().putParam("locale", country);
    }

    public Context getContext() {
        return this.context;
    }

    public void sendRequest() {
        String deviceId = AppPreferences.create(getContext()).getAppKey();
        acquire().setCallback(createCallback());
        acquire().request(ApiEndpoint.mainNoticeEndpoint.appendParam("version", appVersion)
                .appendParam("locale", country).appendParam("deviceId", deviceId).toString());
        // Set after request() is issued; until the callback runs, the field holds this start time,
        // and afterwards the elapsed milliseconds.
        lastRequestTime = System.currentTimeMillis();
    }

    private ResponseCallback createCallback() {
        return new DeviceInfoCallback(this);
    }
}
