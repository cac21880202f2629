/*
 * Drives the payment form, which creates new payments and, once a payment is set, edits that one.
 * onCreate builds the repositories and per-car settings, and onCreateView binds the views and
 * attaches listener objects that receive this fragment and call back through the static wrappers.
 * handleFieldAction, keyed by a field id, fills that field's autocomplete suggestions. savePayment
 * and updatePayment read the fields into a Payment, store it, then start a backup and reschedule
 * the item's reminders. resolveCar supplies the car for all of these, so the payment field decides
 * the mode.
 */
package com.telrilia.app.forsythia.app.payment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;
import com.telrilia.app.forsythia.service.BackupService;

import java.util.ArrayList;

import unnamed.Analytics;
import unnamed.CarSettings;
import unnamed.PriceFormatter;
import unnamed.DateUtils;
import unnamed.ConfirmDialog;
import unnamed.DecimalInputWatcher;
import unnamed.ItemRepository;
import unnamed.KeyboardHelper;
import unnamed.MaintenanceNotifier;
import unnamed.PaymentAutoCompleteItemClickListener;
import unnamed.PaymentAutoCompleteTouchListener;
import unnamed.PaymentDateClickListener;
import unnamed.PaymentDateSetListener;
import unnamed.PaymentManager;
import unnamed.PaymentMoreLessCheckedListener;
import unnamed.PaymentNavigateClickListener;
import unnamed.PaymentSubmitClickListener;
import unnamed.PlaceRepository;
import unnamed.PriceStatRepository;
import unnamed.RefuelRepository;
import unnamed.ReplacementAlarms;
import unnamed.ShowcaseManager;

public class PaymentFragment extends Fragment {
	private PaymentManager paymentDao;
	private PriceStatRepository priceHistoryDao;
	private ItemRepository itemDao;
	private PlaceRepository placeDao;
	private CarSettings settingsStore;

	/**
	 * View fields stay null until bindViews runs; clearFields tests itemNameView for that.
	 */
	private Button paymentDateButton = null;
	private AutoCompleteTextView itemNameView = null;
	private AutoCompleteTextView priceView = null;
	private AutoCompleteTextView mileageView = null;
	private AutoCompleteTextView placeNameView = null;
	private AutoCompleteTextView memoView = null;

	/**
	 * Non-null means edit mode: resolveCar then returns this payment's car, and the tips showcase
	 * is skipped.
	 */
	private Payment payment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		paymentDao = new PaymentManager(getActivity());
		priceHistoryDao = new PriceStatRepository(getActivity());
		itemDao = new ItemRepository(getActivity());
		placeDao = new PlaceRepository(getActivity());
		settingsStore = CarSettings.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payment, container, false);

		bindViews(view);

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// On show, the add-info check box follows the car's setting, and the date button resets to
		// today in the car's date format.
		if (!hidden) {
			CheckBox moreInfoCheckBox = (CheckBox) getView().findViewById(
					(R.id.btnAddInfo));

			moreInfoCheckBox.setChecked(settingsStore.isAdditionalPayment(resolveCar()));

			String dateFormat = settingsStore.getDateFormatText(resolveCar(), R.array.simple_date_formats);

			paymentDateButton.setText(DateUtils.formatNow(dateFormat));

			// The event value is the check box state as text, "true" or "false".
			Analytics.sendEvent("btnAddinfo", String.valueOf(moreInfoCheckBox.isChecked()), 1L);

			if (payment == null)
				ShowcaseManager.getInstance(getActivity()).showPaymentTips(getView());
		} else {
			// On hide, the keyboard helper is given the item name field.
			KeyboardHelper.hideKeyboard(getActivity(), itemNameView);
		}
	}

	/**
	 * Resets the form after a new payment is saved; it does nothing before the views exist.
	 */
	private void clearFields() {
		if (itemNameView != null) {
			itemNameView.setText("");
			priceView.setText("");
			mileageView.setText("");
			placeNameView.setText("");
			memoView.setText("");

			String dateFormat = settingsStore.getDateFormatText(resolveCar(), R.array.simple_date_formats);

			paymentDateButton.setText(DateUtils.formatNow(dateFormat));
		}
	}

	private void bindViews(View view) {
		paymentDateButton = (Button) view.findViewById(R.id.btnPaymentDate);
		paymentDateButton.setOnClickListener(createDateListener());

		itemNameView = (AutoCompleteTextView) view.findViewById(R.id.editPaymentItemName);
		// Each autocomplete field's tag is its own view id, the same ids handleFieldAction
		// switches on.
		itemNameView.setTag(R.id.editPaymentItemName);
		// A threshold of 1 lets suggestions open after a single typed character.
		itemNameView.setThreshold(1);
		itemNameView.setOnTouchListener(createTouchListener());

		Button settingButton = (Button) view.findViewById(R.id.btn_itemSetting);
		settingButton.setOnClickListener(createItemSettingListener());

		priceView = (AutoCompleteTextView) view.findViewById(R.id.editPaymentPrice);
		priceView.setTag(R.id.editPaymentPrice);
		priceView.setThreshold(1);
		priceView.setOnTouchListener(createTouchListener());
		// Price and mileage both get a decimal input watcher; both are later read back with
		// PriceFormatter.parse.
		priceView.addTextChangedListener(new DecimalInputWatcher(priceView));

		mileageView = (AutoCompleteTextView) view.findViewById(R.id.editTotalMileage);
		mileageView.setTag(R.id.editTotalMileage);
		mileageView.setThreshold(1);
		mileageView.setOnTouchListener(createTouchListener());
		mileageView.addTextChangedListener(new DecimalInputWatcher(mileageView));

		// Picking an item-name suggestion passes priceView to its listener, and a price pick
		// passes mileageView.
		itemNameView.setOnItemClickListener(createItemClickListener(priceView));
		priceView.setOnItemClickListener(createItemClickListener(mileageView));

		placeNameView = (AutoCompleteTextView) view.findViewById(R.id.editPlaceName);
		placeNameView.setTag(R.id.editPlaceName);
		placeNameView.setThreshold(1);
		placeNameView.setOnTouchListener(createTouchListener());

		memoView = (AutoCompleteTextView) view.findViewById(R.id.editMemo);
		memoView.setTag(R.id.editMemo);
		memoView.setThreshold(1);
		memoView.setOnTouchListener(createTouchListener());

		Button insertButton = (Button) view.findViewById(R.id.btnInsertPayment);
		insertButton.setOnClickListener(createInsertListener());

		CheckBox moreInfoCheckBox = (CheckBox) view.findViewById(R.id.btnAddInfo);
		moreInfoCheckBox.setOnCheckedChangeListener(createAddInfoListener());
	}

	private View.OnClickListener createItemSettingListener() {
		return new PaymentNavigateClickListener(this);
	}

	private AdapterView.OnItemClickListener createItemClickListener(EditText viewToFocus) {
		return new PaymentAutoCompleteItemClickListener(this, viewToFocus);
	}

	private View.OnTouchListener createTouchListener() {
		return new PaymentAutoCompleteTouchListener(this);
	}

	public static void handleFieldAction(PaymentFragment fragment, int fieldId, String item) {
		fragment.handleFieldAction(fieldId, item);
	}

	/**
	 * The item argument is an item name. The price, place and memo cases use it to find the item,
	 * while the item-name and mileage cases ignore it. Unknown ids do nothing.
	 */
	private void handleFieldAction(int fieldId, String item) {
		switch (fieldId) {
			case R.id.editPaymentItemName:
				loadItemSuggestions();
				break;
			case R.id.editPaymentPrice:
				loadPriceSuggestions(item);
				break;
			case R.id.editTotalMileage:
				loadMileageSuggestions();
				break;
			case R.id.editPlaceName:
				loadPlaceSuggestions(item);
				break;
			case R.id.editMemo:
				loadMemoSuggestions(item);
				break;
		}
	}

	/**
	 * Offers every stored item name, whatever the car.
	 */
	private void loadItemSuggestions() {
		ArrayList<String> itemNames = itemDao.getItemNames();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.auto_complete_list_item, itemNames.toArray(new String[0]));
		itemNameView.setAdapter(adapter);
	}

	private void loadPriceSuggestions(String itemName) {
		Item item = itemDao.findItemByName(itemName);

		// When the name matches no item with a positive id, the adapter is left as it was, so
		// earlier suggestions stay. The place and memo loaders behave the same way.
		if (item != null && item.id > 0) {
			// Prices are limited to this item and the resolved car.
			ArrayList<String> prices = priceHistoryDao.getRecentPrices(item, resolveCar());
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.auto_complete_list_item, prices.toArray(new String[0]));
			priceView.setAdapter(adapter);
		}
	}

	private void loadMileageSuggestions() {
		RefuelRepository refuelDao = new RefuelRepository(getActivity());
		// The only mileage suggestion is the value returned by getMaxMileage; when it is 0 or
		// less none is offered.
		double totalMileage = refuelDao.getMaxMileage(resolveCar());

		if (totalMileage > 0) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.auto_complete_list_item, new String[] { PriceFormatter.of(totalMileage)
							.toString() });

			mileageView.setAdapter(adapter);
		}
	}

	private void loadPlaceSuggestions(String itemName) {
		Item item = itemDao.findItemByName(itemName);

		if (item != null && item.id > 0) {
			// Place names are limited to this item's id and the resolved car.
			ArrayList<String> places = placeDao.getPlaceNames(item.id, resolveCar());
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.auto_complete_list_item, places.toArray(new String[0]));

			placeNameView.setAdapter(adapter);
		}
	}

	private void loadMemoSuggestions(String itemName) {
		Item item = itemDao.findItemByName(itemName);

		if (item != null && item.id > 0) {
			ArrayList<String> memos = paymentDao.getMemoHistory(item.id, resolveCar());
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.auto_complete_list_item, memos.toArray(new String[0]));
			memoView.setAdapter(adapter);
		}
	}

	private View.OnClickListener createInsertListener() {
		return new PaymentSubmitClickListener(this);
	}

	public static void savePayment(PaymentFragment fragment) {
		fragment.savePayment();
	}

	/**
	 * Builds a new Payment from the form; place and item are new objects that carry only the typed
	 * names.
	 */
	private void savePayment() {
		Payment payment = new Payment();
		payment.car = resolveCar();
		payment.memo = memoView.getText().toString();
		payment.place = new Place(placeNameView.getText().toString());
		payment.item = new Item(itemNameView.getText().toString());

		// Parsed with the same per-car format that onHiddenChanged and clearFields use to write
		// the button text.
		String dateFormat = settingsStore.getDateFormatText(resolveCar(), R.array.simple_date_formats);
		String dateText = paymentDateButton.getText().toString();

		payment.setPaymentDate(DateUtils.parseCalendar(dateText, dateFormat));
		// Both numbers come from the text fields through PriceFormatter.parse and are stored as
		// doubles.
		payment.paymentPrice = PriceFormatter.parse(priceView.getText().toString()).doubleValue();
		payment.totalMileage = PriceFormatter.parse(mileageView.getText().toString()).doubleValue();

		paymentDao.addPayment(payment);

		ConfirmDialog.showToast(getString(R.string.messageSucessPayment));
		// The form is cleared before backupAndNotify, which works from the local payment and no
		// longer needs the fields.
		clearFields();
		backupAndNotify(payment);
	}

	public static void updatePayment(PaymentFragment fragment, Payment payment) {
		fragment.updatePayment(payment);
	}

	/**
	 * Edits the given payment in place: its car stays as loaded, and memo, place, item, date,
	 * price and mileage are replaced from the form.
	 */
	private void updatePayment(Payment payment) {
		payment.memo = memoView.getText().toString();
		payment.place = new Place(placeNameView.getText().toString());
		payment.item = new Item(itemNameView.getText().toString());

		String dateFormat = settingsStore.getDateFormatText(resolveCar(), R.array.simple_date_formats);
		String dateText = paymentDateButton.getText().toString();

		payment.setPaymentDate(DateUtils.parseCalendar(dateText, dateFormat));
		payment.paymentPrice = PriceFormatter.parse(priceView.getText().toString()).doubleValue();
		payment.totalMileage = PriceFormatter.parse(mileageView.getText().toString()).doubleValue();

		paymentDao.updatePayment(payment);

		ConfirmDialog.showToast(getString(R.string.messageModifyPayment));
		backupAndNotify(payment);

		// Unlike savePayment, it does not clear the form; it reports RESULT_OK and finishes the
		// hosting activity.
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	private void backupAndNotify(Payment payment) {
		// The backup starts for the payment's car. Then the item's notices are cancelled before
		// its replacement alarm is scheduled again.
		BackupService.startPaymentBackup(getActivity(), payment.car);

		MaintenanceNotifier.cancelItemNotices(payment.car, payment.item);
		ReplacementAlarms.scheduleItem(getActivity(), payment.car, payment.item);
	}

	private CompoundButton.OnCheckedChangeListener createAddInfoListener() {
		return new PaymentMoreLessCheckedListener(this);
	}

	private View.OnClickListener createDateListener() {
		return new PaymentDateClickListener(this);
	}

	/**
	 * Returns a new PaymentDateSetListener bound to this fragment on each call.
	 */
	public static DatePickerDialog.OnDateSetListener getDateSetListener(PaymentFragment fragment) {
		return fragment.createDateSetListener();
	}

	private DatePickerDialog.OnDateSetListener createDateSetListener() {
		return new PaymentDateSetListener(this);
	}

	/**
	 * Switches the fragment into edit mode for this payment; see resolveCar.
	 */
	public void setPayment(Payment payment) {
		this.payment = payment;
	}

	public static Payment getPayment(PaymentFragment fragment) {
		return fragment.payment;
	}

	public static Car getCar(PaymentFragment fragment) {
		return fragment.resolveCar();
	}

	/**
	 * Returns the edited payment's car, otherwise the car selected in the MainNavigationFragment
	 * found under navigationFragment. A host without that fragment must call setPayment before
	 * anything resolves the car, as EditPaymentFragmentActivity does before calling
	 * onHiddenChanged.
	 */
	private Car resolveCar() {
		if (payment != null)
			return payment.car;
		else
			return ((MainNavigationFragment) getFragmentManager().findFragmentById(R.id.navigationFragment))
					.getSelectedCar();
	}

	public static CarSettings getSettingsStore(PaymentFragment fragment) {
		return fragment.settingsStore;
	}

	public static AutoCompleteTextView getItemNameView(PaymentFragment fragment) {
		return fragment.itemNameView;
	}

	public static Button getPaymentDateButton(PaymentFragment fragment) {
		return fragment.paymentDateButton;
	}

	public static AutoCompleteTextView getPriceView(PaymentFragment fragment) {
		return fragment.priceView;
	}

	public static AutoCompleteTextView getMileageView(PaymentFragment fragment) {
		return fragment.mileageView;
	}

}
