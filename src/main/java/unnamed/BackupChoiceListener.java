/*
 * Turns the choice in the export-destination list dialog into an export. Position 0 writes the
 * backup to storage only, position 1 also sends it by email, and any other position does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class BackupChoiceListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;
    private final BackupManager backupManager;

    BackupChoiceListener(SettingsFragment fragment, BackupManager backupManager) {
        this.fragment = fragment;
        this.backupManager = backupManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // sd card
                backupManager.exportData(false);
                break;

            case 1: // email
                backupManager.exportData(true);
                break;
        }
    }
}
