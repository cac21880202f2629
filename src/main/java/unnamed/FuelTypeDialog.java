/*
 * Shows a dialog for one car with two buttons: the fueling type (full-to-full or not) and the
 * consumption unit. Each button opens a follow-up dialog whose listener is given this object and
 * reads context, car, settings and the two buttons from it. Both follow-ups end in applyFuelType,
 * which recomputes the eco figures in the background and relabels the fuel-type button when the
 * task finishes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

public class FuelTypeDialog {

  /**
   * These fields are package-visible so that the listener classes can read them directly.
   */
  Context context;
  Car car;
  CarSettings settings;
  private BaseDialog dialog;
  Button fuelTypeButton;
  Button ecoDriveUnitButton;

  /**
   * No reference to the instance is kept here; after this call the listeners hold it.
   */
  public static void show(Context context, Car car) {
    new FuelTypeDialog(context, car).setupDialog();
  }

  private FuelTypeDialog(Context context, Car car) {
    this.context = context;
    this.car = car;

    settings = CarSettings.getInstance(context);
    dialog = new BaseDialog(this.context);
  }

  private void setupDialog() {
    // The body must be set before findViewById can find the two buttons.
    dialog.setBodyView(R.layout.dialog_eco_table_layout);
    dialog.setTitleText(context.getString(R.string.settingsOptionUnit1));

    fuelTypeButton = (Button) dialog.findViewById(R.id.btnFuelingType);
    ecoDriveUnitButton = (Button) dialog.findViewById(R.id.btnEcoDriveUnit);

    fuelTypeButton.setOnClickListener(createFuelTypeClickListener());
    // The starting labels come from the car's stored settings.
    if (settings.isFullToFull(car)) {
      fuelTypeButton.setText(R.string.kpgTypeFull);
    } else {
      fuelTypeButton.setText(R.string.kpgTypeEmpty);
    }

    ecoDriveUnitButton.setOnClickListener(createEcoDriveUnitClickListener());
    ecoDriveUnitButton.setText(FuelUnitFormatter.getConsumptionUnit(context,
        car, settings.isEcoTypeLpk(car)));

    dialog.show();
  }

  private View.OnClickListener createFuelTypeClickListener() {
    return new FuelTypeConfirmClickListener(this);
  }

  final DialogInterface.OnClickListener createEmptyListener() {
    return new FuelTypeEmptyListener(this);
  }

  final DialogInterface.OnClickListener createFullListener() {
    return new FuelTypeFullListener(this);
  }

  /**
   * Runs FuelTypeChangeTask through DialogAsyncTask with the changeKpgType message. The fuel-type
   * button label changes only in the task's onFinish.
   */
  void applyFuelType(boolean fullType) {
    DialogAsyncTask
        .create(new FuelTypeChangeTask(this, fullType))
        .show(context, context.getString(R.string.changeKpgType));
  }

  private View.OnClickListener createEcoDriveUnitClickListener() {
    return new EcoDriveUnitClickListener(this);
  }

  AdapterView.OnItemClickListener createEcoDriveUnitItemListener(
      BaseDialog listDialog) {
    return new EcoDriveUnitItemListener(this, listDialog);
  }

  /**
   * Country code of the current configuration locale, added to analytics event names.
   */
  final String getCountry() {
    return context.getResources().getConfiguration().locale.getCountry();
  }

}
