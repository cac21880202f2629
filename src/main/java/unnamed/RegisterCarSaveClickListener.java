/*
 * Save handler for car registration. It builds a new Car from the name and number fields and sets
 * an image path if a photo is present. After validation it writes the image and inserts the car
 * through RegisterCarActivity.insertCar. Invalid input instead shows the validation message.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.register.CarValidation;
import com.telrilia.app.forsythia.app.register.RegisterCarActivity;
import com.telrilia.app.forsythia.model.Car;

import java.io.File;

public class RegisterCarSaveClickListener implements View.OnClickListener {
    final RegisterCarActivity activity;

    public RegisterCarSaveClickListener(RegisterCarActivity registerCarActivity) {
        activity = registerCarActivity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        EditText carNameField = (EditText) activity.findViewById(R.id.carName);
        EditText carNumberField = (EditText) activity.findViewById(R.id.carNumber);
        Car car = new Car();
        car.name = carNameField.getText().toString();
        car.number = carNumberField.getText().toString();
        // The path is set only when a photo file exists and the image view holds a drawable, so
        // drawableToBitmap below always has a drawable.
        if (!(RegisterCarActivity.getPhotoFile(activity) == null || RegisterCarActivity.getCarImage(activity).getDrawable() == null)) {
            // For example, number "AB12" gives "AB12.png" in the app files directory.
            car.imagePath = new File(FileSystemUtils.getFilesDirectory(activity.getApplicationContext()), car.getNumber() + ".png").getAbsolutePath();
        }
        CarValidation carValidation = new CarValidation(activity, car);
        if (carValidation.isValid()) {
            // The image is written after validation and only if a path was set above.
            if (car.imagePath != null) {
                ImageUtils.saveBitmap(BitmapConverter.drawableToBitmap(RegisterCarActivity.getCarImage(activity).getDrawable()), car.imagePath);
            }
            RegisterCarActivity.insertCar(activity, car);
            return;
        }
        ConfirmDialog.showToast(carValidation.getMessage());
    }
}
