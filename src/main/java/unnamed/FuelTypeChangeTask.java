/*
 * Background job for FuelTypeDialog. execute recomputes and saves the car's eco figures, and
 * onFinish then sets the fuel-type button's label and logs it.
 */
package unnamed;

import com.telrilia.app.forsythia.R;

class FuelTypeChangeTask extends TaskCallback {

  final FuelTypeDialog owner;
  private final boolean fullType;

  FuelTypeChangeTask(FuelTypeDialog owner, boolean fullType) {
    this.owner = owner;
    this.fullType = fullType;
  }

  @Override
  public void execute() {
    // A new EcoManager is built from the dialog's context on each run.
    new EcoManager(owner.context).saveEcoForCar(owner.car);
  }

  @Override
  public void onFinish() {
    super.onFinish();
    // The label follows the flag given at construction, not a fresh read of settings.
    if (fullType) {
      owner.fuelTypeButton.setText(R.string.kpgTypeFull);
    } else {
      owner.fuelTypeButton.setText(R.string.kpgTypeEmpty);
    }
    Analytics.logEvent("CarstoryUnits",
        "fullToFull " + owner.getCountry(), owner.fuelTypeButton.getText()
        .toString(), 1L);
  }

}
