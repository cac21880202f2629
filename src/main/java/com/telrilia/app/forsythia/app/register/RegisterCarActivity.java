/*
 * Registers a new car. onCreate binds the photo, insert and cancel buttons to listener classes,
 * which call back through the static getCarImage, getPhotoFile and insertCar. A photo path chosen
 * through a result with request code 3 is kept in photoFile and carried across recreation under
 * "photoPath". On a successful insert the new car gets per-car default settings and seed price and
 * volume statistics, and then the activity returns RESULT_OK and finishes.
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

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.view.activity.HABasicActivity;

import java.io.File;

import unnamed.AppPreferences;
import unnamed.CarCatalog;
import unnamed.CarSettings;
import unnamed.ConfirmDialog;
import unnamed.ImageUtils;
import unnamed.KeyboardHelper;
import unnamed.PriceStatRepository;
import unnamed.RegisterCarPhotoClickListener;
import unnamed.RegisterCarCancelClickListener;
import unnamed.RegisterCarSaveClickListener;
import unnamed.VolumeUseStatRecorder;

public class RegisterCarActivity extends HABasicActivity {

    private ImageButton carImage;
    private File photoFile;

    public static ImageButton getCarImage(RegisterCarActivity activity) {
        return activity.carImage;
    }

    public static File getPhotoFile(RegisterCarActivity activity) {
        return activity.photoFile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the path survives recreation; the thumbnail is decoded again from it in
        // onRestoreInstanceState.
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
        Button btnInsert = (Button)findViewById(R.id.btnInsertCar);
        Button btnCancel = (Button)findViewById(R.id.btnCancel);
        EditText carNumber = (EditText)findViewById(R.id.carNumber);
        
        carImage.setOnClickListener(getImageClickListener());
        btnInsert.setOnClickListener(getInsertClickListener());
        btnCancel.setOnClickListener(getCancelClickListener());

        // Uses the same filter pair as the edit screen: KeyboardHelper's name filter runs first,
        // then the input is capped at 14 characters.
        carNumber.setFilters(new InputFilter[] {
                KeyboardHelper.createNameFilter(),
                new InputFilter.LengthFilter(14)
        });
    }
    
    private View.OnClickListener getImageClickListener() {
        return new RegisterCarPhotoClickListener(this);
    }

    private View.OnClickListener getInsertClickListener() {
        return new RegisterCarSaveClickListener(this);
    }

    /**
     * Static entry that lets the save listener reach the private saveNewCar.
     */
    public static void insertCar(RegisterCarActivity activity, Car car) {
        activity.saveNewCar(car);
    }

    private void saveNewCar(Car car) {
        CarCatalog catalog = new CarCatalog(this);
        // The id from insertCar is written back into the car because saveCarDefaults keys its
        // settings and statistics by this car. A value of 0 or below counts as a failed insert.
        car.id = catalog.insertCar(car);

        if (car.id > 0) {
            // Defaults are written only after a successful insert and before finish, so the car
            // already has its settings when the caller sees RESULT_OK.
            saveCarDefaults(car);

            ConfirmDialog.showToast(getString(R.string.messageSuccessInsert));
            setResult(RESULT_OK);
            KeyboardHelper.hideKeyboard(getApplicationContext(), getCurrentFocus());
            finish();
        } else
            ConfirmDialog.showToast(getString(R.string.failedInsert));
    }

    private void saveCarDefaults(Car car) {
        CarSettings settings = CarSettings.getInstance(getApplicationContext());

        // Each setting is stored per car. Full-to-full always starts false, while the currency,
        // end flag, distance and volume units, date format and price tick come from resources, so
        // they follow the device's resource configuration.
        settings.setFullToFull(car, false);
        settings.setCurrencyUnit(car, getString(R.string.won));
        settings.setAtTheEnd(car, getResources().getBoolean(R.bool.atTheEnd));
        settings.setDistanceUnit(car, getString(R.string.distanceUnitDefault));
        settings.setVolumeUnit(car, getString(R.string.volumeUnitDefault));
        settings.setDateFormat(car, getResources().getInteger(R.integer.dateFormatDefault));
        settings.setPriceTick(car, getString(R.string.priceTick));

        PriceStatRepository priceStatRepository = new PriceStatRepository(getApplicationContext());
        VolumeUseStatRecorder volumeUseStatRecorder = new VolumeUseStatRecorder(getApplicationContext());

        // Seeds two refuel prices and two refuel volumes for the new car, all tied to the id-1
        // item returned by Item.refuelItem.
        priceStatRepository.recordPriceStat(getResources().getInteger(R.integer.refuelPrice1), Item.refuelItem(), car);
        priceStatRepository.recordPriceStat(getResources().getInteger(R.integer.refuelPrice2), Item.refuelItem(), car);
        volumeUseStatRecorder.recordVolumeUse(getResources().getInteger(R.integer.refuelVolume1), Item.refuelItem(), car);
        volumeUseStatRecorder.recordVolumeUse(getResources().getInteger(R.integer.refuelVolume2), Item.refuelItem(), car);
    }

    private View.OnClickListener getCancelClickListener() {
        return new RegisterCarCancelClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are cancelled or failed are ignored; code 3 is the only request handled.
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
        // If decoding returns null, the button keeps its image, but photoFile still takes the new
        // path, and that path is what gets saved across recreation.
        Bitmap bmp = ImageUtils.loadScaledBitmap(photoPath, AppPreferences.create(getApplicationContext()).getThumbnailSize());

        if (bmp != null)
            carImage.setImageBitmap(bmp);

        photoFile = new File(photoPath);
    }
}
