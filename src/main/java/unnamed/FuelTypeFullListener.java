/*
 * Alert button handler that turns full-to-full on and starts the recompute with fullType true, so
 * the button ends up labeled kpgTypeFull.
 */
package unnamed;

import android.content.DialogInterface;

class FuelTypeFullListener implements DialogInterface.OnClickListener {

  private final FuelTypeDialog owner;

  FuelTypeFullListener(FuelTypeDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    owner.settings.isFullToFull(owner.car);
    owner.settings.setFullToFull(owner.car, true);
    owner.applyFuelType(true);
  }

}
