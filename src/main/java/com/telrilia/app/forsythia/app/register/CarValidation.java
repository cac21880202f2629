/*
 * Checks a Car's required fields before it is saved, and reports the first problem found through
 * the inherited setMessage.
 */
package com.telrilia.app.forsythia.app.register;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import unnamed.ReflectiveValidator;
import unnamed.StringUtil;

public class CarValidation extends ReflectiveValidator {

    private Car car;

    public CarValidation(Context context, Car car) {
        super(context);

        this.car = car;
    }

    public boolean checkCar() {
        boolean availableToInsert = false;

        // The name is checked first, so when both fields are empty only the name message is set.
        // The number is tested after getNumber has stripped invalid characters, so a number made
        // only of such characters also fails.
        if (StringUtil.isNullOrEmpty(car.name))
            setMessage(R.string.validationCarName);
        else if (StringUtil.isNullOrEmpty(car.getNumber()))
            setMessage(R.string.validationCarNumber);
        else
            availableToInsert = true;

        return  availableToInsert;
    }
}
