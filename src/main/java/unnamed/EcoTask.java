/*
 * Job run by the eco service. It records the car from the intent as the last car, then updates or
 * saves that car's eco depending on the intent's type. On finish, a cancelled updater is reset and
 * the task is started again. Otherwise the databases close and the service stops.
 */
package unnamed;

import android.content.Intent;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.service.EcoService;

public class EcoTask extends JobCallback {

	final EcoService service;
	private final Intent intent;

	public EcoTask(final EcoService service, final Intent intent) {
		this.service = service;
		this.intent = intent;
	}
	
	@Override
	public void execute() {
		EcoService.setLastCarId(service, EcoService.getCarIdFromService(service, intent));
		// The car is built from the stored last id, which the line above has just set from the
		// intent.
		final Car car = new Car(EcoService.getLastCarId(service));
		// Id 0 means no car. Type 1 updates the eco, type 2 saves it, and any other type does
		// nothing.
		if (car.id != 0 && EcoService.getTypeFromService(service, intent) == 1) {
			EcoService.getEcoUpdater(service).updateEcoForCar(car);
		} else if (car.id != 0 && EcoService.getTypeFromService(service, intent) == 2) {
			EcoService.getEcoUpdater(service).saveEcoForCar(car);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// A cancelled run clears the flag and restarts the task rather than shutting the service
		// down.
		if (EcoService.getEcoUpdater(service).isCancelled()) {
			EcoService.getEcoUpdater(service).setCancelled(false);
			EcoService.getTask(service).start();
		} else {
			EcoService.getDataStore(service).closeDatabases();
			service.stopSelf();
		}
	}
}
