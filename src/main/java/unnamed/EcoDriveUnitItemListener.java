/*
 * Stores the chosen consumption-unit flag and labels the button with it. It then starts the
 * fuel-type recalculation again, so the saved eco figures are rebuilt after the change.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class EcoDriveUnitItemListener implements AdapterView.OnItemClickListener {

  private final FuelTypeDialog owner;
  private final BaseDialog dialog;

  EcoDriveUnitItemListener(FuelTypeDialog owner, BaseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    dialog.dismiss();
    // Positions follow the row order in EcoDriveUnitClickListener: 0 means lpk false and 1 means
    // lpk true.
    switch (position) {
      case 0 :
        owner.settings.setEcoTypeLpk(owner.car, false);
        owner.ecoDriveUnitButton.setText(FuelUnitFormatter
            .getConsumptionUnit(owner.context, owner.car, false));
        break;
      case 1 :
        owner.settings.setEcoTypeLpk(owner.car, true);
        owner.ecoDriveUnitButton.setText(FuelUnitFormatter
            .getConsumptionUnit(owner.context, owner.car, true));
        break;
    }
    // The current full-to-full setting is passed back in unchanged, only so that applyFuelType
    // starts the background recompute.
    boolean fullType = owner.settings.isFullToFull(owner.car);
    owner.applyFuelType(fullType);
    Analytics.logEvent("CarstoryUnits",
        "ecoDriveUnit " + owner.getCountry(), owner.ecoDriveUnitButton.getText()
        .toString(), 1L);
  }

}
