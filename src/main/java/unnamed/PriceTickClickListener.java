/*
 * Offers price ticks that are powers of ten from 1 to 100000, each formatted with the car's
 * currency. The tapped position goes to PriceTickItemListener.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

class PriceTickClickListener implements View.OnClickListener {

  private final UnitsDialog owner;

  PriceTickClickListener(UnitsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ClickTracker.disableClickBriefly(view);

    BaseDialog dialog = new BaseDialog(owner.context);
    dialog.setPositiveVisibility(View.GONE);
    dialog.setBodyView(R.layout.dialog_listview_with_msg_layout);
    TextView message = (TextView) dialog.findViewById(R.id.message);
    message.setText(R.string.messageUnitPriceTick);
    // Row i holds 10 to the power i, so row 3 is 1000.0. PriceTickItemListener rebuilds the value
    // from the position as Math.pow(10, position), so these six rows must keep this order.
    String[] adapterItems = new String[]{
        FuelUnitFormatter.formatValueWithUnit(owner.context, owner.car, 1.0),
        FuelUnitFormatter.formatValueWithUnit(owner.context, owner.car, 10.0),
        FuelUnitFormatter.formatValueWithUnit(owner.context, owner.car, 100.0),
        FuelUnitFormatter.formatValueWithUnit(owner.context, owner.car, 1000.0),
        FuelUnitFormatter.formatValueWithUnit(owner.context, owner.car, 10000.0),
        FuelUnitFormatter.formatValueWithUnit(owner.context, owner.car, 100000.0)};

    ListView listView = (ListView) dialog.findViewById(R.id.listView);
    listView.setAdapter(new ArrayAdapter<String>(owner.context,
        R.layout.simple_list_item, adapterItems));
    listView.setOnItemClickListener(owner.createPriceTickItemListener(dialog,
        adapterItems));
    dialog.show();
  }

}
