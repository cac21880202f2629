/*
 * Wraps PreferenceHelper storage for app-wide values: a device key made once and kept, the last
 * seen app version, and a few flags. checkAppStatus runs at startup. It reports analytics,
 * compares the stored version with the one in resources and calls exactly one StartupListener
 * method. After an install or an update it saves the current version, so the next launch counts as
 * a run.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.telrilia.app.forsythia.R;

import java.io.File;

public class AppPreferences extends PreferenceHelper {
    public static final File storyDirectory = FileSystemUtils.getStorageDirectory("carStory");

    public static AppPreferences create(Context context) {
        return new AppPreferences(context);
    }

    private AppPreferences(Context context) {
        super(context);
    }

    /**
     * The first call creates the key from DeviceUuid and stores it, so later calls return that
     * same value; an empty stored value counts as no key.
     */
    public String getAppKey() {
        String appKey = getString("appKey");

        if("".equals(appKey)) {
            appKey = DeviceUuid.getDeviceUuid(getContext());
            putString("appKey", appKey);
        }

        return appKey;
    }

    public void checkAppStatus(StartupListener listener) {
        String versionCode = AppInstance.getVersionCode(getContext());
        String country = getContext().getResources().getConfiguration().locale.getCountry();
        String systemInfo = String.valueOf(Build.VERSION.SDK_INT) + "_" + Build.MODEL;

        // A null version code becomes 0; a non-numeric one makes Long.valueOf throw
        // NumberFormatException, which ends the check before any status event is sent.
        long versionNumber = versionCode != null ? Long.valueOf(versionCode).longValue() : 0;
        Analytics.sendEvent("Country", country, systemInfo, Long.valueOf(versionNumber));

        // 앱이 실행되었을 때, 현재 설치되어 있는 앱의 상태를 판단한다.
        String appKey = getAppKey();
        String appVersion = getContext().getString(R.string.ga_appVersion);
        String lastVersion = getLastVersion();

        // True only when the stored version is empty, that is, saveVersion has never stored one.
        if("".endsWith(lastVersion)) {
            Analytics.sendEvent(getContext().getString(R.string.analytics_app_status),
                    "APP_INSTALL",
                    appKey,
                    Long.valueOf(1L));
            // The listener runs before saveVersion, so during onInstall and onUpdate
            // getLastVersion still returns the old value.
            listener.onInstall(appVersion);
            saveVersion();
        } else if(appVersion.equals(lastVersion)) {
            Analytics.sendEvent(getContext().getString(R.string.analytics_app_status),
                    "APP_RUN",
                    appKey,
                    Long.valueOf(1L));
            // No save is needed on this path because the stored value already equals the current
            // version.
            listener.onRun(appVersion);
        } else {
            Analytics.sendEvent(getContext().getString(R.string.analytics_app_status),
                    "APP_UPDATE",
                    appKey,
                    Long.valueOf(1L));
            listener.onUpdate(lastVersion, appVersion);
            saveVersion();
        }
    }

    public String getLastVersion() {
        return getString("appUpdate");
    }

    private void saveVersion() {
        putString("appUpdate", getContext().getString(R.string.ga_appVersion));
    }

    public String getRefuelType() {
        return getString("refuelInputType");
    }

    public boolean isFullToFull() {
        return getBoolean("fullTofull");
    }

    public void setDbUpgrade(boolean upgrade) {
        putBoolean("dbUpgrade", upgrade);
    }

    public boolean isDbUpgrade() {
        // The stored boolean (see getBoolean()), false when never set.
        return getBoolean("dbUpgrade");
    }

    /**
     * A 300 dp size converted through StreamUtils.dipToPixels and truncated to int;
     * CarImageLoadTask uses it as the target size for the car thumbnail.
     */
    public int getThumbnailSize() {
        return (int) StreamUtils.dipToPixels(getContext(), 300.0F);
    }
}
