/*
 * Handles the keep answer: it imports the chosen file on top of the car's existing data without
 * deleting anything, then logs that choice.
 */
package unnamed;

import android.content.DialogInterface;

class KeepFileListener implements DialogInterface.OnClickListener {

    final BackupManager backupManager;
    private final String fileName;

    KeepFileListener(BackupManager backupManager, String fileName) {
        this.backupManager = backupManager;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        backupManager.importFile(fileName);
        Analytics.trackEvent("importData", "notDelete");
    }
}
