/*
 * Saves the tapped power of ten as the car's price tick and relabels the units dialog's price tick
 * button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telrilia.app.forsythia.R;

class PriceTickItemListener implements AdapterView.OnItemClickListener {

  private final UnitsDialog owner;
  private final BaseDialog dialog;

  PriceTickItemListener(UnitsDialog owner, BaseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    dialog.dismiss();
    Button priceTickButton = (Button) owner.dialog.findViewById(R.id.btnPriceTick);
    // Position 2 gives 100, which is stored as the string "100". This matches the row order in
    // PriceTickClickListener.
    int priceTick = (int) Math.pow(10, position);
    owner.settings.setPriceTick(owner.car, String.valueOf(priceTick));
    priceTickButton.setText(FuelUnitFormatter.formatValueWithUnit(
        owner.context, owner.car, priceTick));
  }

}
