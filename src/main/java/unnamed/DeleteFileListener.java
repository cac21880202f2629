/*
 * Handles the delete answer before an import: it removes the car's data that the chosen file will
 * replace, then starts the import. An .xls file holds both kinds, so refuel and non-refuel
 * payments are both deleted. For other files, the header decides which single kind is removed. A
 * file matching neither header deletes nothing but is still imported.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrilia.app.forsythia.model.Item;

class DeleteFileListener implements DialogInterface.OnClickListener {

    final BackupManager backupManager;
    private final String fileName;

    DeleteFileListener(BackupManager backupManager, String fileName) {
        this.backupManager = backupManager;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fileName.endsWith(".xls")) {
            backupManager.dbHelper.deleteItemPayments(backupManager.car, Item.refuelItem().id);
            backupManager.dbHelper.deleteNonRefuelPayments(backupManager.car);
        } else {
            if (backupManager.handler.isRefuelFile(fileName)) {
                backupManager.dbHelper.deleteItemPayments(backupManager.car, Item.refuelItem().id);
            } else if (backupManager.handler.isPaymentFile(fileName)) {
                backupManager.dbHelper.deleteNonRefuelPayments(backupManager.car);
            }
        }
        backupManager.importFile(fileName);
        Analytics.trackEvent("importData", "delete");
    }
}
