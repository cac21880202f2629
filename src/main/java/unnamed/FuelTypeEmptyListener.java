/*
 * Alert button handler that turns full-to-full off for the car and starts the recompute with
 * fullType false.
 */
package unnamed;

import android.content.DialogInterface;

class FuelTypeEmptyListener implements DialogInterface.OnClickListener {

  private final FuelTypeDialog owner;

  FuelTypeEmptyListener(FuelTypeDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    owner.settings.setFullToFull(owner.car, false);
    owner.settings.getVolumeUnit(owner.car);
    owner.applyFuelType(false);
  }

}
