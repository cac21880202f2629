/*
 * Runs after the user confirms deleting a car. It deletes the car by the activity's id. On success
 * it cancels the car's maintenance notices and replacement alarms, returns RESULT_OK and closes
 * the screen. When nothing is deleted, a failure toast appears and the screen stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.register.EditCarActivity;
import com.telrilia.app.forsythia.model.Car;

class EditCarDeleteConfirmListener implements DialogInterface.OnClickListener {
    final EditCarDeleteClickListener outer;

    EditCarDeleteConfirmListener(EditCarDeleteClickListener deleteListener) {
        outer = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        CarCatalog carCatalog = new CarCatalog(outer.activity.getApplicationContext());
        // A Car holding only the activity's id is built for the delete and the cancel helpers.
        Car car = new Car(EditCarActivity.getCarId(outer.activity));
        // deleteCar's return value is treated as a row count: only a positive result counts as
        // success.
        if (carCatalog.deleteCar(car.id) > 0) {
            MaintenanceNotifier.cancelAllItemNoticesForCar(outer.activity.getApplicationContext(), car);
            ReplacementAlarms.cancelAllItemsForCar(outer.activity.getApplicationContext(), car);
            // RESULT_OK tells the caller the car list changed.
            outer.activity.setResult(Activity.RESULT_OK);
            // The keyboard is hidden before finish() so it does not stay up over the previous
            // screen.
            KeyboardHelper.hideKeyboard(outer.activity.getApplicationContext(), outer.activity.getCurrentFocus());
            outer.activity.finish();
            return;
        }
        ConfirmDialog.showToast(outer.activity.getString(R.string.failedDelete));
    }
}
