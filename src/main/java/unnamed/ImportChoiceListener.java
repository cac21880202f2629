/*
 * Responds to a tapped backup file. It installs the handler for that file type on the manager and
 * counts the car's existing payments the file would overlap. With none, it imports at once;
 * otherwise it asks whether to delete them first. The dialog's buttons lead to DeleteFileListener
 * or KeepFileListener, and both start the import afterwards.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

class ImportChoiceListener implements DialogInterface.OnClickListener {

    final BackupManager backupManager;
    private final String[] files;

    ImportChoiceListener(BackupManager backupManager, String[] files) {
        this.backupManager = backupManager;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String targetFile = files[which];
        String messageFormat = "";

        if (targetFile.endsWith(".xls")) {
            backupManager.handler = new ExcelBackupHandler(backupManager.context, AppPreferences.storyDirectory);
            // An .xls file carries both kinds, so the count for the refuel item id and the count
            // for item id 0 are added together.
            int countCarData = backupManager.dbHelper.countPaymentsForItem(backupManager.car, Item.refuelItem().id)
                    + backupManager.dbHelper.countPaymentsForItem(backupManager.car, 0);
            if (countCarData == 0) {
                backupManager.importFile(targetFile);
                return;
            }
            messageFormat = String.format(backupManager.context.getString(R.string.messageDataCount), backupManager.car.name,
                    countCarData);
        } else {
            backupManager.handler = new CsvBackupHandler(backupManager.context,
                    AppPreferences.storyDirectory);
            // refuel
            if (backupManager.handler.isRefuelFile(targetFile)) {
                int countCarData = backupManager.dbHelper.countPaymentsForItem(backupManager.car, Item.refuelItem().id);
                if (countCarData == 0) {
                    backupManager.importFile(targetFile);
                    return;
                }
                messageFormat = String.format(backupManager.context.getString(R.string.messageRefuelDataCount),
                        backupManager.car.name, countCarData);
            } else if (backupManager.handler.isPaymentFile(targetFile)) {
                // payment
                int countCarData = backupManager.dbHelper.countPaymentsForItem(backupManager.car, 0);
                if (countCarData == 0) {
                    backupManager.importFile(targetFile);
                    return;
                }
                messageFormat = String.format(backupManager.context.getString(R.string.messagePaymentDataCount),
                        backupManager.car.name, countCarData);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(backupManager.context);
        builder.setMessage(messageFormat);
        // The positive button deletes the existing data before importing. The negative button
        // imports while keeping it.
        builder.setPositiveButton(R.string.labelDelete, backupManager.createDeleteListener(targetFile));
        builder.setNegativeButton(R.string.labelNotDelete, backupManager.createKeepListener(targetFile));
        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.app_name);
        dialog.show();
    }
}
