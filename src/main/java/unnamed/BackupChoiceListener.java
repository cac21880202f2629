package unnamed;

import android.content.DialogInterface;

/**
 * Handles the export destination list, whose order is storage first, then email.
 */
class BackupChoiceListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;
    private final BackupManager car;

    BackupChoiceListener(SettingsFragment fragment, BackupManager car) {
        this.fragment = fragment;
        this.car = car;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The boolean passed on picks email delivery after the file is written; other indexes are
        // ignored.
        switch (which) {
            case 0: // sd card
                car.exportData(false);
                break;

            case 1: // email
                car.exportData(true);
                break;
        }
    }
}
