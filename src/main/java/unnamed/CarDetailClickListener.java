/*
 * Click handler for a car's detail button: it calls ClickTracker.disableClickBriefly on the view,
 * then opens CarSummaryDialog for the car it was built with, with the car's name as the title.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.model.Car;

class CarDetailClickListener implements View.OnClickListener {
    final InformationFragment fragment;
    private final Car car;

    CarDetailClickListener(InformationFragment fragment, Car car) {
        this.fragment = fragment;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        CarSummaryDialog.showCarSummary(fragment.getActivity(), car.name, car);
    }
}
