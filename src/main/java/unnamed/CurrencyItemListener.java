/*
 * Last step of the currency flow. It saves whether the symbol goes after the number, then the
 * symbol itself, and then relabels the currency and price-tick buttons of the units dialog so they
 * show the new format.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telrilia.app.forsythia.R;

class CurrencyItemListener implements AdapterView.OnItemClickListener {

  private final UnitsDialog owner;
  private final BaseDialog dialog;
  private final String currency;

  CurrencyItemListener(UnitsDialog owner, BaseDialog dialog,
      String currency) {
    this.owner = owner;
    this.dialog = dialog;
    this.currency = currency;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    dialog.dismiss();
    // Position 0 is the "symbol then 1" row and position 1 is the "1 then symbol" row built by
    // CustomCurrencyClickListener, which gives false and true. Any other position leaves the
    // placement setting unchanged.
    switch (position) {
      case 0 :
        owner.settings.setAtTheEnd(owner.car, false);
        break;
      case 1 :
        owner.settings.setAtTheEnd(owner.car, true);
        break;
    }
    // This is saved before the buttons are relabeled, so both formatter calls below already see
    // the new unit.
    owner.settings.setCurrencyUnit(owner.car, currency);
    Button currencyButton = (Button) owner.dialog.findViewById(R.id.btnCurrency);
    Button priceTickButton = (Button) owner.dialog.findViewById(R.id.btnPriceTick);

    currencyButton.setText(FuelUnitFormatter.formatValueWithUnit(
        owner.context, owner.car, 1.0));
    // button on unit price tick
    String normalizedPriceTick = PriceFormatter.normalize(owner.settings
        .getPriceTick(owner.car));
    // The stored tick is normalized, parsed and cut to an int before it is formatted. For example,
    // a parsed 10.0 is shown as the tick 10 with the new symbol.
    priceTickButton.setText(FuelUnitFormatter.formatValueWithUnit(
        owner.context, owner.car, PriceFormatter
            .parse(normalizedPriceTick).intValue()));

    Analytics.logEvent("CarstoryUnits", "Currency " + owner.getCountry(),
        priceTickButton.getText().toString(), 1L);
  }

}
