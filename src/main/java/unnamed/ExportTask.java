/*
 * Runs the export as a dialog task. execute writes the file through the manager's current handler.
 * onFinish then shows the handler's error message if no file came back, or opens the email chooser
 * when email was chosen.
 */
package unnamed;

import com.telrilia.app.forsythia.R;

import java.io.File;

class ExportTask extends TaskCallback {

    final BackupManager backupManager;
    private final boolean email;
    private File file = null;

    ExportTask(BackupManager backupManager, boolean email) {
        this.backupManager = backupManager;
        this.email = email;
    }

    @Override
    public void execute() {
        file = backupManager.handler.exportFile(backupManager.car);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (file == null) {
            ConfirmDialog.showToast(backupManager.handler.getErrorMessage());
        } else {
            if (email) {
                String subject = backupManager.context.getString(R.string.app_name)
                        + " " + backupManager.car.getNumber()
                        + " " + backupManager.context.getString(R.string.messageExportEmail);
                backupManager.sendEmail(subject, file);
            }
        }
    }
}
