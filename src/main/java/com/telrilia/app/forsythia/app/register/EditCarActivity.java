/*
 * Edits an existing car. onCreate binds the views and click listeners, and on a fresh start fills
 * the name and number fields and the photo button from the car whose id came in the launching
 * intent. Photo, save and delete clicks are handled by separate listener classes, which call back
 * through the static accessors getCarImage, getPhotoFile, getCarId and updateCar. The chosen photo
 * path is kept in photoFile, saved across recreation under "photoPath", and replaced when a result
 * with request code 3 returns an "imagePath" extra.
 */
package com.telrilia.app.forsythia.app.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.view.activity.HABasicActivity;

import java.io.File;

import unnamed.AppPreferences;
import unnamed.CarCatalog;
import unnamed.ConfirmDialog;
import unnamed.EditCarPhotoClickListener;
import unnamed.EditCarDeleteClickListener;
import unnamed.EditCarSaveClickListener;
import unnamed.ImageUtils;
import unnamed.KeyboardHelper;

public class EditCarActivity extends HABasicActivity {

    private ImageButton carImage;
    private File photoFile;

    public static ImageButton getCarImage(EditCarActivity activity) {
        return activity.carImage;
    }

    public static File getPhotoFile(EditCarActivity activity) {
        return activity.photoFile;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car);

        initViews();

        // Skipped on recreation so the text the fields restore for themselves is not overwritten
        // from the catalog; the photo comes back separately in onRestoreInstanceState.
        if (savedInstanceState == null)
            loadCar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the path is stored; onRestoreInstanceState decodes the thumbnail again from it.
        if (photoFile != null)
            outState.putString("photoPath", photoFile.getAbsolutePath());

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        String photoPath = savedInstanceState.getString("photoPath");

        if (photoPath != null)
            loadPhoto(photoPath);

        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initViews() {
        carImage = (ImageButton)findViewById(R.id.carImage);
        Button btnUpdate = (Button)findViewById(R.id.btnEditCar);
        Button btnDelete = (Button)findViewById(R.id.btnDeleteCar);
        EditText numberInput = (EditText)findViewById(R.id.carNumber);
        
        carImage.setOnClickListener(getImageClickListener());
        btnUpdate.setOnClickListener(getSaveClickListener());
        btnDelete.setOnClickListener(getDeleteClickListener());

        // The filters run in order, so KeyboardHelper's name filter runs first and the input is
        // then capped at 14 characters.
        numberInput.setFilters(new InputFilter[] {
                KeyboardHelper.createNameFilter(),
                new InputFilter.LengthFilter(14)
        });
    }

    private void loadCar() {
        TextView nameInput = (TextView)findViewById(R.id.carName);
        TextView numberInput = (TextView)findViewById(R.id.carNumber);

        CarCatalog catalog = new CarCatalog(this);
        // The id comes from the "carId" intent extra, or is 0 when the intent has no extras.
        Car car = catalog.getCarWithId(readCarId());

        nameInput.setText(car.name);
        numberInput.setText(car.getNumber());

        // The photo column is nullable, so a car without a photo leaves the button showing
        // whatever image it already has.
        if (car.imagePath != null)
            loadPhoto(car.imagePath);
    }
    
    private View.OnClickListener getImageClickListener() {
        return new EditCarPhotoClickListener(this);
    }
    
    private View.OnClickListener getSaveClickListener() {
        return new EditCarSaveClickListener(this);
    }

    /**
     * Static bridge that lets the save listener, a separate class, reach the private saveCar.
     */
    public static void updateCar(EditCarActivity activity, Car car) {
        activity.saveCar(car);
    }

    private void saveCar(Car car) {
        CarCatalog catalog = new CarCatalog(getApplicationContext());

        // The result of updateCar is treated as a count: any positive value means success. A value
        // of 0 or below keeps the activity open with a failure toast, so the user can try again.
        if (catalog.updateCar(car) > 0) {
            ConfirmDialog.showToast(getString(R.string.messageSuccessModify));
            // Set before finish so the calling screen receives RESULT_OK.
            setResult(RESULT_OK);   
            KeyboardHelper.hideKeyboard(getApplicationContext(), getCurrentFocus());
            finish();
        } else
            ConfirmDialog.showToast(getString(R.string.failedModify));
    }
    
    private View.OnClickListener getDeleteClickListener() {
        return new EditCarDeleteClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results with request code 3 are handled; a cancelled pick leaves the
        // current photo unchanged.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case 3:
                    Bundle bundle = data.getExtras();

                    if (bundle != null) {
                        String photoPath = bundle.getString("imagePath");
                        loadPhoto(photoPath);
                    }

                    break;
            }
        }
    }

    private void loadPhoto(String photoPath) {
        // Decodes at the thumbnail size read from AppPreferences rather than at full size. If
        // decoding returns null, the button keeps its old image but photoFile still takes the new
        // path, so that path is what gets saved and restored.
        Bitmap bmp = ImageUtils.loadScaledBitmap(photoPath, AppPreferences.create(getApplicationContext()).getThumbnailSize());

        if (bmp != null)
            carImage.setImageBitmap(bmp);

        photoFile = new File(photoPath);
    }

    public static int getCarId(EditCarActivity activity) {
        return activity.readCarId();
    }

    /**
     * Returns 0 when the intent has no extras or no "carId" extra.
     */
    private int readCarId() {
        int carId = 0;

        if (getIntent().getExtras() != null)
            carId = getIntent().getIntExtra("carId", 0);

        return carId;
    }
}
