package unnamed;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.R;

/**
 * Runs the legacy car migration, then shows the main screen.
 */
public class NoticeTask extends TaskCallback {
    final MainFragmentActivity activity;
    private final String title;
    private final String contents;

    public NoticeTask(MainFragmentActivity activity, String title, String contents) {
        this.activity = activity;
        this.title = title;
        this.contents = contents;
    }

    @Override
    public void execute() {
        SingletonDatabaseManager.getInstance(activity).openDatabase();
        MainFragmentActivity.migrateLegacyCarData(activity, contents, title);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Layout and the notice request wait until the migration has finished.
        activity.setContentView(R.layout.activity_main);

        new DeviceInfoRequest(activity.getApplicationContext()).sendRequest();
    }
}
