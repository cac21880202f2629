/*
 * Saves the distance unit chosen in the list dialog, then updates the units dialog's distance
 * button and logs the choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telrilia.app.forsythia.R;

class DistanceItemListener implements AdapterView.OnItemClickListener {

  private final UnitsDialog owner;
  private final BaseDialog dialog;

  DistanceItemListener(UnitsDialog owner, BaseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {

    dialog.dismiss();
    // Position 0 stores distanceUnitKm and position 1 stores distanceUnitMi. Any other position
    // stores nothing, and the button keeps showing the current unit.
    switch (position) {
      case 0 :
        owner.settings.setDistanceUnit(owner.car,
            owner.context.getString(R.string.distanceUnitKm));
        break;
      case 1 :
        owner.settings.setDistanceUnit(owner.car,
            owner.context.getString(R.string.distanceUnitMi));
        break;
    }
    Button distanceButton = (Button) owner.dialog.findViewById(R.id.btnDistance);
    // The button shows the unit string read back from settings, not the English row label.
    distanceButton.setText(owner.settings.getDistanceUnit(owner.car));
    // The event label is the button text that was just set.
    Analytics.logEvent("CarstoryUnits",
        "Distance " + owner.getCountry(), distanceButton.getText()
        .toString(), 1L);
  }

}
