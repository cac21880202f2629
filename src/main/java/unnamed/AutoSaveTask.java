/*
 * Backs up one car to a file in the story directory when external storage is mounted, then trims
 * old autosaves of that car. It runs as a job for the backup service and stops that service when
 * the job finishes.
 */
package unnamed;

import android.content.Intent;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.service.BackupService;

import java.io.File;

public class AutoSaveTask extends JobCallback {

	final BackupService service;
	private final Intent intent;
	
	public AutoSaveTask(final BackupService service, final Intent intent) {
		this.service = service;
		this.intent = intent;
	}

	@Override
	public void execute() {
		if (FileSystemUtils.isExternalStorageMounted()) {
			final int carId = BackupService.getCarIdFromService(service, intent);
			final CarCatalog catalog = new CarCatalog(service.getApplicationContext());
			final Car car = catalog.getCarWithId(carId);
			// A car id that matches no stored car leaves nothing to back up.
			if (car == null) {
				return;
			}
			final File storyDirectory = AppPreferences.storyDirectory;
			final BackupFileHandler backupHandler = new ExcelBackupHandler(service.getApplicationContext(), storyDirectory);
			// Every autosave of this car shares this prefix, so the listing below can find them.
			// The timestamp suffix keeps file names distinct.
			final String autoSavePrefix = "Autosave" + car.getNumber();
			String fileName = autoSavePrefix + "_" + DateUtils.formatNow("yyMMddHHmm");
			if (car != null) {
				backupHandler.createFile(car, fileName);
			}
			// Only one file is deleted per run: once more than three files match the prefix, the
			// first one listed is removed.
			final File[] files = FileSystemUtils.listFilesWithPrefix(storyDirectory, autoSavePrefix);
			if (files.length > 3) {
				FileSystemUtils.deleteFile(files[0].getAbsolutePath());
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Ends the service that launched this job after each run, whether or not a backup was
		// written.
		service.stopSelf();
	}
}
