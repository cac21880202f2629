package com.telrilia.app.forsythia.app.register;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import unnamed.FormValidation;
import unnamed.TextChecks;

/**
 * Checks a car before insert or update; on failure the message is set through setMessage and false
 * is returned.
 */
public class CarValidation extends FormValidation {

    private Car car;

    public CarValidation(Context context, Car car) {
        super(context);

        this.car = car;
    }

    public boolean checkCar() {
        boolean availableToInsert = false;

        // A name check comes first, so when both fields are empty only the name message is set;
        // the number is checked after stripping, so a number made only of stripped characters
        // counts as empty.
        if (TextChecks.isEmpty(car.name))
            setMessage(R.string.validationCarName);
        else if (TextChecks.isEmpty(car.getNumber()))
            setMessage(R.string.validationCarNumber);
        else
            availableToInsert = true;

        return  availableToInsert;
    }
}
