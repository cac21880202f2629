/*
 * Imports one file as a dialog task using the manager's current handler. The handler's error text
 * is kept only when importFile returns false, and onFinish shows it as a toast.
 * EcoManager.saveEcoForCar runs after every import attempt, successful or not.
 */
package unnamed;

class ImportTask extends TaskCallback {

    final BackupManager backupManager;
    private final String fileName;
    private String errorMessage = null;

    ImportTask(BackupManager backupManager, String fileName) {
        this.backupManager = backupManager;
        this.fileName = fileName;
    }

    @Override
    public void execute() {
        if (!backupManager.handler.importFile(backupManager.car, fileName)) {
            errorMessage = backupManager.handler.getErrorMessage();
        }

        EcoManager ecoManager = new EcoManager(backupManager.context);
        ecoManager.saveEcoForCar(backupManager.car);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        if (errorMessage != null) {
            ConfirmDialog.showToast(errorMessage);
        }
    }
}
