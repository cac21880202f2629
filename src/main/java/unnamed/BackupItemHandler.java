/*
 * Row callback for the legacy migration that turns each flattened backup row into a payment
 * through the owning restorer.
 */
package unnamed;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.provider.dbAdapter.legacy.BackupItem;

class BackupItemHandler extends RowHandler<BackupItem> {

	final BackupRestorer owner;
	BackupItemHandler(final BackupRestorer owner) {
		this.owner = owner;
	}

	@Override
	public void handleRow(final BackupItem row) {
		final Car car = new Car(row.car);
        // An itemId of 0 goes to the refuel insert; any other id becomes an ordinary payment named
        // after the row's item.
        if (row.itemId == 0) {
            owner.insertRefuelPayment(car, row);
        } else {
            owner.insertOtherPayment(car, row);
        }
	}
}
