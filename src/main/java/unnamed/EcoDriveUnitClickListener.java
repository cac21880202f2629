/*
 * Builds a two-row list of consumption unit labels from FuelUnitFormatter, one for each value of
 * the lpk flag, and passes the tapped position to EcoDriveUnitItemListener.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

class EcoDriveUnitClickListener implements View.OnClickListener {

  private final FuelTypeDialog owner;

  EcoDriveUnitClickListener(FuelTypeDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ClickTracker.disableClickBriefly(view);

    BaseDialog dialog = new BaseDialog(owner.context);
    dialog.setPositiveVisibility(View.GONE);
    dialog.setBodyView(R.layout.dialog_listview_with_msg_layout);
    TextView message = (TextView) dialog.findViewById(R.id.message);
    message.setText(R.string.messageUnitEco);
    String[] adapterItems = new String[2];
    // Row 0 uses flag false and row 1 uses flag true. EcoDriveUnitItemListener relies on this
    // order when it sets the flag from the position.
    adapterItems[0] = FuelUnitFormatter.getConsumptionUnit(owner.context,
        owner.car, false);
    adapterItems[1] = FuelUnitFormatter.getConsumptionUnit(owner.context,
        owner.car, true);

    ListView listView = (ListView) dialog.findViewById(R.id.listView);
    listView.setAdapter(new ArrayAdapter<String>(owner.context,
        R.layout.simple_list_item, adapterItems));
    listView.setOnItemClickListener(owner.createEcoDriveUnitItemListener(dialog));
    dialog.show();
  }

}
