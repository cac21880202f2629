/*
 * Saves the volume unit chosen in the list dialog, then updates the units dialog's volume button
 * and logs the choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telrilia.app.forsythia.R;

class VolumeItemListener implements AdapterView.OnItemClickListener {

  private final UnitsDialog owner;
  private final BaseDialog dialog;

  VolumeItemListener(UnitsDialog owner, BaseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    dialog.dismiss();


    // Position 0 stores volumeUnitL and position 1 stores volumeUnitGal. Any other position stores
    // nothing, and the button keeps the current unit.
    switch (position) {
      case 0 :
        owner.settings.setVolumeUnit(owner.car,
            owner.context.getString(R.string.volumeUnitL));
        break;
      case 1 :
        owner.settings.setVolumeUnit(owner.car,
            owner.context.getString(R.string.volumeUnitGal));
        break;
    }
    Button volumeButton = (Button) owner.dialog.findViewById(R.id.btnVolume);
    // The button shows the unit string read back from settings, not the English row label.
    volumeButton.setText(owner.settings.getVolumeUnit(owner.car));
    // The event label is the button text that was just set.
    Analytics.logEvent("CarstoryUnits", "Volume " + owner.getCountry(),
        volumeButton.getText().toString(), 1L);
  }

}
