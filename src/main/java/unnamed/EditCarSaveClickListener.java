/*
 * Save handler for the car edit screen. It loads the stored car, replaces its name and number with
 * the field text, and sets a new image path if a photo was picked. It then validates the car. Only
 * a valid car gets its image written and goes to EditCarActivity.updateCar; otherwise the
 * validation message is toasted.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.register.CarValidation;
import com.telrilia.app.forsythia.app.register.EditCarActivity;
import com.telrilia.app.forsythia.model.Car;

import java.io.File;

public class EditCarSaveClickListener implements View.OnClickListener {
    final EditCarActivity activity;

    public EditCarSaveClickListener(EditCarActivity editCarActivity) {
        activity = editCarActivity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        EditText carNameField = (EditText) activity.findViewById(R.id.carName);
        EditText carNumberField = (EditText) activity.findViewById(R.id.carNumber);
        // Starting from the stored car keeps fields not edited on this screen, such as an existing
        // image path when no new photo is picked.
        Car car = new CarCatalog(activity.getApplicationContext()).getCarWithId(EditCarActivity.getCarId(activity));
        car.name = carNameField.getText().toString();
        car.number = carNumberField.getText().toString();
        if (EditCarActivity.getPhotoFile(activity) != null) {
            // The file name comes from the car number, for example number "AB12" gives "AB12.png"
            // in the app files directory.
            car.imagePath = new File(FileSystemUtils.getFilesDirectory(activity.getApplicationContext()), car.getNumber() + ".png").getAbsolutePath();
        }
        CarValidation carValidation = new CarValidation(activity.getApplicationContext(), car);
        if (carValidation.isValid()) {
            // The bitmap is written only after validation passes, so an invalid form saves no
            // image file.
            if (EditCarActivity.getPhotoFile(activity) != null) {
                ImageUtils.saveBitmap(BitmapConverter.drawableToBitmap(EditCarActivity.getCarImage(activity).getDrawable()), car.imagePath);
            }
            EditCarActivity.updateCar(activity, car);
            return;
        }
        ConfirmDialog.showToast(carValidation.getMessage());
    }
}
