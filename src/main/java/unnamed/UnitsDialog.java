/*
 * Shows a table of unit buttons for one car: currency, volume, distance, date format and price
 * tick. Each button opens a list or edit dialog through a listener built by the factory methods
 * here. Those listeners keep this object, write the choice into the car's settings, and then look
 * up the matching button in dialog again to relabel it. The currency path takes three steps: edit
 * the symbol, choose where it goes, then save.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

public class UnitsDialog {

  /**
   * These fields are package-visible so the listener classes can read them. dialog must be the
   * dialog that is shown, because the item listeners find buttons in it by id.
   */
  Context context;
  Car car;
  CarSettings settings;
  BaseDialog dialog;

  /**
   * No reference to the instance is kept here; the listeners hold it after this call.
   */
  public static void show(Context context, Car car) {
    new UnitsDialog(context, car).setupDialog();
  }

  private UnitsDialog(Context context, Car car) {
    this.context = context;
    this.car = car;

    settings = CarSettings.getInstance(context);
    dialog = new BaseDialog(this.context);
  }

  private void setupDialog() {
    // The body must be set before findViewById can find the buttons.
    dialog.setBodyView(R.layout.dialog_units_table_layout);
    dialog.setTitleText(context.getString(R.string.labelUnits));

    Button currencyButton = (Button) dialog.findViewById(R.id.btnCurrency);
    Button volumeButton = (Button) dialog.findViewById(R.id.btnVolume);
    Button distanceButton = (Button) dialog.findViewById(R.id.btnDistance);
    Button dateFormatButton = (Button) dialog.findViewById(R.id.btnDateFormat);
    Button priceTickButton = (Button) dialog.findViewById(R.id.btnPriceTick);

    // button on unit currency
    currencyButton.setOnClickListener(createCurrencyClickListener());
    // The currency button shows the value 1 formatted with the car's unit, so the symbol and its
    // placement are both visible.
    currencyButton.setText(FuelUnitFormatter.formatValueWithUnit(context, car,
        1.0));

    // button on unit volume
    volumeButton.setOnClickListener(createVolumeClickListener());
    volumeButton.setText(settings.getVolumeUnit(car));

    // button on unit distance
    distanceButton.setOnClickListener(createDistanceClickListener());
    distanceButton.setText(settings.getDistanceUnit(car));

    // button on date format
    dateFormatButton.setOnClickListener(createDateFormatClickListener());
    // Shows today's date in the stored format, not the pattern itself.
    dateFormatButton.setText(DateUtils.formatNow(settings.getDateFormatText(car,
        R.array.simple_date_formats)));

    // button on unit price tick
    priceTickButton.setOnClickListener(createPriceTickClickListener());
    // Uses the same normalize, parse and int truncation as CurrencyItemListener does when it
    // refreshes this button, so the two must stay in step.
    String normalizedPriceTick = PriceFormatter.normalize(settings
        .getPriceTick(car));
    priceTickButton.setText(FuelUnitFormatter.formatValueWithUnit(context,
        car, PriceFormatter.parse(normalizedPriceTick).intValue()));

    dialog.show();
  }

  private View.OnClickListener createCurrencyClickListener() {
    return new CurrencyClickListener(this);
  }

  /**
   * Takes the edit dialog so the listener can read the typed text from it.
   */
  final View.OnClickListener createCustomCurrencyListener(BaseDialog editDialog) {
    return new CustomCurrencyClickListener(this, editDialog);
  }

  /**
   * The currency string carries the typed text through to the step that saves it.
   */
  AdapterView.OnItemClickListener createCurrencyItemListener(
      BaseDialog listDialog, String currency) {
    return new CurrencyItemListener(this, listDialog, currency);
  }

  private View.OnClickListener createVolumeClickListener() {
    return new VolumeClickListener(this);
  }

  final AdapterView.OnItemClickListener createVolumeItemListener(
      BaseDialog listDialog) {
    return new VolumeItemListener(this, listDialog);
  }

  private View.OnClickListener createDistanceClickListener() {
    return new DistanceClickListener(this);
  }

  final AdapterView.OnItemClickListener createDistanceItemListener(
      BaseDialog listDialog) {
    return new DistanceItemListener(this, listDialog);
  }

  private View.OnClickListener createDateFormatClickListener() {
    return new DateFormatClickListener(this);
  }

  final AdapterView.OnItemClickListener createDateFormatItemListener(
      BaseDialog listDialog) {
    return new DateFormatItemListener(this, listDialog);
  }

  private View.OnClickListener createPriceTickClickListener() {
    return new PriceTickClickListener(this);
  }

  AdapterView.OnItemClickListener createPriceTickItemListener(
      BaseDialog listDialog, String[] adapterItems) {
    return new PriceTickItemListener(this, listDialog);
  }

  /**
   * Country code of the current configuration locale, added to analytics event names.
   */
  final String getCountry() {
    return context.getResources().getConfiguration().locale.getCountry();
  }

}
