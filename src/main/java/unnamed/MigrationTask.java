/*
 * Runs the data migration after an update as a TaskCallback. execute opens the shared database and
 * calls MainFragmentActivity.migrateLegacyCarData. onFinish then sets the main layout and sends
 * the device-info notice request, the same two steps StartupCallback takes on a normal run.
 */
package unnamed;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.R;

public class MigrationTask extends TaskCallback {
    final MainFragmentActivity activity;
    private final String previousVersion;
    private final String currentVersion;

    public MigrationTask(MainFragmentActivity activity, String previousVersion, String currentVersion) {
        this.activity = activity;
        this.previousVersion = previousVersion;
        this.currentVersion = currentVersion;
    }

    @Override
    public void execute() {
        SingletonDatabaseManager.getInstance(activity).openDatabase();
        MainFragmentActivity.migrateLegacyCarData(activity, currentVersion, previousVersion);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        activity.setContentView(R.layout.activity_main);

        new DeviceInfoRequest(activity.getApplicationContext()).sendRequest();
    }
}
