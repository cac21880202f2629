/*
 * Carries out the three startup outcomes that AppPreferences.checkAppStatus reports for the main
 * activity. A normal run opens the database, sets the main layout and sends the notice request. An
 * update hands off to the migration dialog. A fresh install does the same as a run, unless the
 * stored dbUpgrade flag calls for a migration.
 */
package unnamed;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.R;

public class StartupCallback implements StartupListener {
    final MainFragmentActivity activity;
    private final AppPreferences prefs;

    public StartupCallback(MainFragmentActivity activity, AppPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onUpdate(String previousVersion, String currentVersion) {
        // Unlike onRun, this opens no database and sets no layout itself.
        MainFragmentActivity.showMigrationDialog(activity, previousVersion, currentVersion);
    }

    @Override
    public void onRun(String currentVersion) {
        SingletonDatabaseManager.getInstance(activity).openDatabase();
        activity.setContentView(R.layout.activity_main);
        new DeviceInfoRequest(activity.getApplicationContext()).sendRequest();
    }

    @Override
    public void onInstall(String currentVersion) {
        SingletonDatabaseManager.getInstance(activity).openDatabase();

        if(prefs.isDbUpgrade()) {
            // With the flag set, migration runs with an empty previous version, since no version
            // was stored before this install.
            MainFragmentActivity.showMigrationDialog(activity, "", currentVersion);
        } else {
            activity.setContentView(R.layout.activity_main);
            new DeviceInfoRequest(activity.getApplicationContext()).sendRequest();
        }
    }
}
