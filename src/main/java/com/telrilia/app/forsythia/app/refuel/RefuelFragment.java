/*
 * Runs the refuel entry form, used both for recording a new refuel and for editing an existing
 * payment. onCreate builds the stores and settings, onCreateView inflates the layout and wires
 * every listener, and onHiddenChanged(false) refreshes the form from the current car's settings.
 * The payment field picks the mode: null means a new entry saved by saveNewRefuel, while a set
 * payment makes resolveCar use its car and saveExistingRefuel update it. The unit field, set
 * whenever the input mode is refreshed, decides whether the total field is read as price or volume
 * in suggestions and in both save paths. Listener objects reach back into the fragment through the
 * public static methods.
 */
package com.telrilia.app.forsythia.app.refuel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;
import com.telrilia.app.forsythia.service.BackupService;
import com.telrilia.app.forsythia.service.EcoService;

import java.util.ArrayList;

import unnamed.Analytics;
import unnamed.CarSettings;
import unnamed.PriceFormatter;
import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.DecimalInputWatcher;
import unnamed.KeyboardHelper;
import unnamed.MaintenanceNotifier;
import unnamed.PaymentManager;
import unnamed.PlaceRepository;
import unnamed.PriceStatRepository;
import unnamed.RefuelAutoCompleteItemClickListener;
import unnamed.RefuelAutoCompleteTouchListener;
import unnamed.RefuelDateClickListener;
import unnamed.RefuelDateSetListener;
import unnamed.RefuelInputType;
import unnamed.RefuelInputTypeClickListener;
import unnamed.RefuelInputTypeSelectListener;
import unnamed.RefuelMoreLessCheckedListener;
import unnamed.RefuelSubmitClickListener;
import unnamed.ShowcaseManager;
import unnamed.VolumeUseStatRecorder;

public class RefuelFragment extends Fragment {
    /**
     * Each view field stays null until initViews runs from onCreateView.
     */
    private Button dateButton = null;
    private EditText mileageField = null;
    private AutoCompleteTextView pricePerLiterField = null;
    private AutoCompleteTextView totalPriceField = null;
    private AutoCompleteTextView placeNameField = null;
    private AutoCompleteTextView memoField = null;

    private PaymentManager paymentStore;
    private PriceStatRepository priceSuggestions;
    private PlaceRepository placeSuggestions;
    private VolumeUseStatRecorder volumeSuggestions;

    /**
     * Holds null until onHiddenChanged(false) or updateUnit sets it, and while null every unit
     * check falls to the price branch.
     */
    private RefuelInputType unit;
    private CarSettings carSettings;
    /**
     * Null in new-entry mode; only setPayment assigns it.
     */
    private Payment payment;

    /**
     * Creates the stores and settings that onHiddenChanged() and both save paths use, so it must
     * run before them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentStore = new PaymentManager(getActivity());
        priceSuggestions = new PriceStatRepository(getActivity());
        placeSuggestions = new PlaceRepository(getActivity());
        volumeSuggestions = new VolumeUseStatRecorder(getActivity());
        carSettings = CarSettings.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fragment_refuel, container, false);

        initViews(layout);

        return layout;
    }

    // Refreshes the form when shown and hides the keyboard when hidden.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // getView() is non-null only after onCreateView, so this branch needs the view to
            // exist.
            CheckBox btnAddInfo = (CheckBox) getView().findViewById(R.id.btnAddInfo);
            // Changing the checked state here fires the listener set in initViews, the same as a
            // user tap would.
            btnAddInfo.setChecked(carSettings.isAdditionalRefuel(resolveCar()));


            String pattern = carSettings.getDateFormatText(resolveCar(),
                    R.array.simple_date_formats);
            // Every refresh resets the date to today, so an edit screen must write its stored date
            // afterwards.
            dateButton.setText(DateUtils.formatNow(pattern));

            unit = carSettings.getRefuelInputType(resolveCar());
            // The enum is mapped to updateUnit's numeric code: VOLUME gives 1, anything else gives
            // 0; updateUnit then writes the mode back to settings and re-reads it into unit.
            if(RefuelInputType.VOLUME == unit) {
                updateUnit(resolveCar(), 1, getView());
            }
            else {
                updateUnit(resolveCar(), 0, getView());
            }
            TextView labelPricePerLiter = (TextView) getView().findViewById(R.id.labelPricePerLiter);
            // The label string is a format whose argument is the car's volume unit text.
            labelPricePerLiter.setText(String.format(getString(R.string.labelPricePerLiter), carSettings.getVolumeUnit(resolveCar())));

            Analytics.trackEvent("btnAddinfo", String.valueOf(btnAddInfo.isChecked()), 1L);

            // Tips appear only in new-entry mode.
            if (payment == null) {
                ShowcaseManager.getInstance(getActivity()).showRefuelTips(getView());
            }
        } else {
            KeyboardHelper.hideKeyboard(getActivity(), mileageField);
        }
    }

    private void initViews(View layout) {
        dateButton = (Button) layout.findViewById(R.id.btnRefuelDate);
        // Each auto-complete field gets its own view id as a tag so the touch listener can report
        // which field asked, and showSuggestionsFor switches on that value.
        dateButton.setOnClickListener(createDateClickListener());

        pricePerLiterField = (AutoCompleteTextView) layout.findViewById(R.id.editPriceperLiter);
        pricePerLiterField.setTag(R.id.editPriceperLiter);
        // A threshold of 1 lets the drop-down open after a single typed character.
        pricePerLiterField.setThreshold(1);
        pricePerLiterField.setOnTouchListener(createTouchListener());
        // The numeric fields get a DecimalInputWatcher; place and memo are free text and get none.
        pricePerLiterField.addTextChangedListener(new DecimalInputWatcher(pricePerLiterField));

        totalPriceField = (AutoCompleteTextView) layout.findViewById(R.id.editTotalPrice);
        totalPriceField.setTag(R.id.editTotalPrice);
        totalPriceField.setThreshold(1);
        totalPriceField.setOnTouchListener(createTouchListener());
        totalPriceField.addTextChangedListener(new DecimalInputWatcher(totalPriceField));

        mileageField = (EditText) layout.findViewById(R.id.editTotalMileage);
        mileageField.addTextChangedListener(new DecimalInputWatcher(mileageField));

        placeNameField = (AutoCompleteTextView) layout.findViewById(R.id.editPlaceName);
        placeNameField.setTag(R.id.editPlaceName);
        placeNameField.setThreshold(1);
        placeNameField.setOnTouchListener(createTouchListener());

        memoField = (AutoCompleteTextView) layout.findViewById(R.id.editMemo);
        memoField.setTag(R.id.editMemo);
        memoField.setThreshold(1);
        memoField.setOnTouchListener(createTouchListener());

        // Picking a suggestion hands the next field to the item-click listener: price per liter
        // leads to total, total to mileage; place and memo have no such chain.
        pricePerLiterField.setOnItemClickListener(createItemClickListener(totalPriceField));
        totalPriceField.setOnItemClickListener(createItemClickListener(mileageField));

        Button btnPriceOrLiter = (Button)layout.findViewById(R.id.btn_priceOrLiter);
        btnPriceOrLiter.setOnClickListener(createUnitToggleListener());

        Button btnInsert = (Button) layout.findViewById(R.id.btnInsertRefuel);
        btnInsert.setOnClickListener(createInsertListener());

        CheckBox btnAddInfo = (CheckBox) layout.findViewById(R.id.btnAddInfo);
        btnAddInfo.setOnCheckedChangeListener(createCheckedChangeListener());
    }

    private void resetForm()
    {
        // Guards against running before onCreateView; every view field is set together in
        // initViews, so checking one covers all.
        if (pricePerLiterField != null)
        {
            pricePerLiterField.setText("");
            totalPriceField.setText("");
            mileageField.setText("");
            placeNameField.setText("");
            memoField.setText("");

            String pattern = carSettings.getDateFormatText(resolveCar(),
                    R.array.simple_date_formats);
            // The date returns to today in the car's pattern so the next entry starts fresh.
            dateButton.setText(DateUtils.formatNow(pattern));
        }
    }

    private View.OnTouchListener createTouchListener() {
        return new RefuelAutoCompleteTouchListener(this);
    }

    public static void onSuggestionRequested(RefuelFragment refuelFragment, int suggestionType) {
        refuelFragment.showSuggestionsFor(suggestionType);
    }

    /**
     * Receives a field's tag; an id not listed here shows no suggestions.
     */
    private void showSuggestionsFor(int inputId) {
        switch (inputId) {
            case R.id.editMemo:
                showMemoSuggestions();
                break;
            case R.id.editPlaceName:
                showPlaceSuggestions();
                break;
            case R.id.editPriceperLiter:
                showPricePerLiterSuggestions();
                break;
            case R.id.editTotalPrice:
                showTotalPriceSuggestions();
                break;
        }
    }

    private void showPricePerLiterSuggestions() {
        // Each request builds a new adapter from the store, so the list reflects payments saved
        // since the last request.
        ArrayList<String> pricePerLiterHistory = paymentStore.getPriceHistory(
                resolveCar(), Item.refuelItem().id);
        ArrayAdapter<String> pricePerLiterAdapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.auto_complete_list_item,
                pricePerLiterHistory.toArray(new String[0])
        );
        pricePerLiterField.setAdapter(pricePerLiterAdapter);
    }

    private void showTotalPriceSuggestions()
    {
        // In volume mode the total field suggests recent volumes, otherwise recent prices, both
        // for the refuel item and the current car.
        if(RefuelInputType.VOLUME == unit) {
            ArrayList<String> priceHistory = volumeSuggestions.getRecentVolumes(Item.refuelItem(), resolveCar());
            ArrayAdapter<String> priceAdapter = new ArrayAdapter<>(
                    getActivity(),
                    R.layout.auto_complete_list_item,
                    priceHistory.toArray(new String[0])
            );
            totalPriceField.setAdapter(priceAdapter);

        }
        else {
            ArrayList<String> priceHistory = priceSuggestions.getRecentPrices(
                    Item.refuelItem(),
                    resolveCar());
            ArrayAdapter<String> priceAdapter = new ArrayAdapter<>(
                    getActivity(),
                    R.layout.auto_complete_list_item,
                    priceHistory.toArray(new String[0])
            );
            totalPriceField.setAdapter(priceAdapter);
        }
    }

    private void showPlaceSuggestions() {
        ArrayList<String> placeNames = placeSuggestions.getPlaceNames(
                Item.refuelItem().id,
                resolveCar()
        );
        ArrayAdapter<String> placeAdapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.auto_complete_list_item,
                placeNames.toArray(new String[0])
        );
        placeNameField.setAdapter(placeAdapter);
    }

    private void showMemoSuggestions() {
        ArrayList<String> memoHistory = paymentStore.getMemoHistory(
                Item.refuelItem().id,
                resolveCar()
        );
        ArrayAdapter<String> memoAdapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.auto_complete_list_item,
                memoHistory.toArray(new String[0])
        );
        memoField.setAdapter(memoAdapter);
    }

    private AdapterView.OnItemClickListener createItemClickListener(EditText destinationField) {
        return new RefuelAutoCompleteItemClickListener(this, destinationField);
    }

    private View.OnClickListener createUnitToggleListener() {
        return new RefuelInputTypeClickListener(this);
    }

    public static DialogInterface.OnClickListener getDialogClickListener(RefuelFragment refuelFragment) {
        return refuelFragment.createDialogClickListener();
    }

    private DialogInterface.OnClickListener createDialogClickListener() {
        return new RefuelInputTypeSelectListener(this);
    }

    private View.OnClickListener createInsertListener() {
        return new RefuelSubmitClickListener(this);
    }

    public static void onSaveClicked(RefuelFragment refuelFragment) {
        refuelFragment.saveNewRefuel();
    }

    private void saveNewRefuel() {
        Payment newPayment = new Payment();
        newPayment.car = resolveCar();
        newPayment.memo = memoField.getText().toString();
        // A Place is built even from empty text, so every new payment carries one.
        newPayment.place = new Place(placeNameField.getText().toString());
        // Only the field matching the current unit is filled; the other keeps whatever a new
        // Payment starts with.
        if (RefuelInputType.VOLUME == unit) {
            newPayment.refuelVolume = PriceFormatter.parse(totalPriceField.getText().toString()).doubleValue();
        }
        else {
            newPayment.paymentPrice = PriceFormatter.parse(totalPriceField.getText().toString()).doubleValue();
        }

        String dateFormat = carSettings.getDateFormatText(resolveCar(), R.array.simple_date_formats);
        // The date is parsed back with the same pattern used to write the button text, so the two
        // must come from the same car's setting.
        newPayment.setPaymentDate(DateUtils.parseCalendar(dateButton.getText().toString(), dateFormat));

        newPayment.totalMileage = PriceFormatter.parse(mileageField.getText().toString()).doubleValue();
        newPayment.pricePerLiter = PriceFormatter.parse(pricePerLiterField.getText().toString()).doubleValue();

        // The payment is stored before resetForm clears the fields; syncAfterSave then works from
        // the payment object, not the cleared form.
        paymentStore.addRefuel(newPayment);

        resetForm();
        ConfirmDialog.showToast(getString(R.string.messageSucessRefuel));

        syncAfterSave(newPayment);
    }

    public static void updateExistingRefuel(RefuelFragment refuelFragment, Payment payment) {
        refuelFragment.saveExistingRefuel(payment);
    }

    /**
     * Writes the form back into the given payment, then closes the hosting activity.
     */
    private void saveExistingRefuel(Payment payment) {
        payment.memo = memoField.getText().toString();
        payment.place = new Place(placeNameField.getText().toString());
        // The value for the unit not in use is set to 0, so switching from price to volume leaves
        // no stale price behind, and the reverse.
        if (RefuelInputType.VOLUME == unit) {
            payment.paymentPrice = 0.0d;
            payment.refuelVolume = PriceFormatter.parse(totalPriceField.getText().toString()).doubleValue();
        }
        else {
            payment.refuelVolume = 0.0d;
            payment.paymentPrice = PriceFormatter.parse(totalPriceField.getText().toString()).doubleValue();
        }

        String dateFormat = carSettings.getDateFormatText(resolveCar(), R.array.simple_date_formats);
        payment.setPaymentDate(DateUtils.parseCalendar(dateButton.getText().toString(), dateFormat));

        payment.totalMileage = PriceFormatter.parse(mileageField.getText().toString()).doubleValue();
        payment.pricePerLiter = PriceFormatter.parse(pricePerLiterField.getText().toString()).doubleValue();

        // The car of the payment is not touched here, so an edit keeps its original car.
        paymentStore.updateRefuel(payment);

        ConfirmDialog.showToast(getString(R.string.messageModifyRefuel));
        syncAfterSave(payment);

        // RESULT_OK tells the starting activity the edit was saved before this screen closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Runs after both save paths with the car of the saved payment: starts a backup, notifies
     * maintenance for that car and starts the eco service for the payment.
     */
    private void syncAfterSave(Payment payment)
    {
        BackupService.startRefuelBackup(getActivity(), payment.car);
        MaintenanceNotifier.notifyCar(getActivity(), payment.car);
        EcoService.startEcoForPayment(getActivity(), payment);
    }

    private CompoundButton.OnCheckedChangeListener createCheckedChangeListener() {
        return new RefuelMoreLessCheckedListener(this);
    }

    private View.OnClickListener createDateClickListener() {
        return new RefuelDateClickListener(this);
    }

    public static DatePickerDialog.OnDateSetListener getDateSetListener(RefuelFragment refuelFragment) {
        return refuelFragment.createDateSetListener();
    }

    private DatePickerDialog.OnDateSetListener createDateSetListener() {
        return new RefuelDateSetListener(this);
    }

    /**
     * inputType 0 selects price and 1 selects volume; the selected mode is stored in settings for
     * this car. Any other value skips the switch, changing no labels, and unit just takes the
     * stored mode.
     */
    public void updateUnit(Car car, int inputType, View destView) {
        Button unitButton = (Button) destView.findViewById(R.id.btn_priceOrLiter);
        TextView totalLabel = (TextView) destView.findViewById(R.id.textTotal);
        switch (inputType) {
            case 0:
                unitButton.setText(carSettings.getCurrencyUnit(car));
                totalLabel.setText(R.string.labelRefuelPrice);
                carSettings.setRefuelInputType(car, RefuelInputType.PRICE);
                break;
            case 1:
                unitButton.setText(carSettings.getVolumeUnit(car));
                totalLabel.setText(R.string.labelRefuelLiter);
                carSettings.setRefuelInputType(car, RefuelInputType.VOLUME);
                break;
        }
        // Re-reading from settings keeps unit equal to what is stored, even when inputType was not
        // 0 or 1.
        unit = carSettings.getRefuelInputType(car);
    }

    /**
     * Static accessors hand private state to code that holds a fragment reference, such as the
     * helper listener classes.
     */
    public static Button getDateButton(RefuelFragment refuelFragment) {
        return refuelFragment.dateButton;
    }

    public static EditText getMileageField(RefuelFragment refuelFragment) {
        return refuelFragment.mileageField;
    }

    public static AutoCompleteTextView getPricePerLiterField(RefuelFragment refuelFragment) {
        return refuelFragment.pricePerLiterField;
    }

    public static AutoCompleteTextView getTotalPriceField(RefuelFragment refuelFragment) {
        return refuelFragment.totalPriceField;
    }

    public static CarSettings getCarSettings(RefuelFragment refuelFragment) {
        return refuelFragment.carSettings;
    }

    public static Payment getPayment(RefuelFragment refuelFragment) {
        return refuelFragment.payment;
    }

    /**
     * Must be called before onHiddenChanged(false) in edit mode, since both the car lookup and the
     * tips check read this field.
     */
    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public static Car getCar(RefuelFragment refuelFragment) {
        return refuelFragment.resolveCar();
    }

    // The edited payment's car, otherwise the car selected in the navigation.
    private Car resolveCar()
    {
        // With no payment, the host activity must contain a MainNavigationFragment with id
        // navigationFragment, else the lookup gives null and the call fails.
        return payment != null ? payment.car
                : ((MainNavigationFragment)getFragmentManager().findFragmentById(R.id.navigationFragment)).getSelectedCar();
    }
}
