package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The application object (named in the manifest), so that code without a Context at hand
 * (AppLog, ConfirmDialog toasts, AssetReader, a DatabaseManager made with a null context) can
 * reach the app-wide one, and so that version and debug state are read in one place.
 */
public class AppInstance extends Application {
    /**
     * Static, so it lives as long as the process. Android creates one Application object per
     * process.
     */
    private static AppInstance instance;

    public AppInstance() {
        // Set as soon as the process makes its application object, before any activity runs.
        instance = this;
    }

    public static AppInstance getInstance() {
        // Null when the manifest names another application class, or when nothing has constructed
        // this class yet.
        if (instance == null) {
            throw new IllegalStateException("AppInstance is not the application class of this process");
        }
        return instance;
    }

    public Context getContext() {
        // The application context rather than an activity, so long-lived holders keep no screen
        // alive.
        return getApplicationContext();
    }

    /**
     * Debug logging follows the debuggable flag of the installed package.
     */
    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The package's version code as text (callers parse it with Long.valueOf); null when the
     * package can't be read.
     */
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is an int; for example 42 becomes "42".
        return info != null ? String.valueOf(info.versionCode) : null;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : null;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 reads only the basic package fields, which include the version code and
            // name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
