/*
 * Hosts the tab bar and tracks the selected car. onCreate builds a FragmentSwitcher on the body
 * frame, passes it the five tab fragments keyed by their class names, and picks the car at
 * position 0. onCreateView gives each tab button its own listener object built with this fragment,
 * then shows the car name. Static wrappers expose the selected car, the switcher, tab highlighting
 * and the no-car dialog to code holding a fragment reference. The selection changes through
 * setSelectedCar, which also refreshes the name label.
 */
package com.telrilia.app.forsythia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telrilia.app.forsythia.app.payment.PaymentFragment;
import com.telrilia.app.forsythia.app.refuel.RefuelFragment;
import com.telrilia.app.forsythia.model.Car;

import unnamed.CarCatalog;
import unnamed.ConfirmDialog;
import unnamed.FragmentSwitcher;
import unnamed.InformationPagerFragment;
import unnamed.InformationTabListener;
import unnamed.PaymentTabListener;
import unnamed.RefuelTabListener;
import unnamed.RegisterCarDialogListener;
import unnamed.SettingsFragment;
import unnamed.SettingsTabListener;
import unnamed.StatisticsHostFragment;
import unnamed.StatisticsTabListener;

public class MainNavigationFragment extends Fragment {
	/**
	 * Kept as a field because highlightTab uses it directly; the other tab buttons are looked up
	 * again on each call.
	 */
	private Button settingButton;
	private TextView carNameView;
	private FragmentSwitcher fragmentSwitcher;
	/**
	 * May be null; showCarName shows an empty name in that case.
	 */
	private Car selectedCar;
	private CarCatalog carCatalog;

	public static Car getSelectedCarOf(MainNavigationFragment fragment) {
		return fragment.selectedCar;
	}

	public static FragmentSwitcher getFragmentSwitcher(MainNavigationFragment fragment) {
		return fragment.fragmentSwitcher;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentSwitcher = new FragmentSwitcher(getFragmentManager(), R.id.bodyFrameLayout);

		fragmentSwitcher.showFragment(SettingsFragment.class.getName(), new SettingsFragment());
		fragmentSwitcher.showFragment(StatisticsHostFragment.class.getName(), new StatisticsHostFragment());
		fragmentSwitcher.showFragment(PaymentFragment.class.getName(), new PaymentFragment());
		fragmentSwitcher.showFragment(RefuelFragment.class.getName(), new RefuelFragment());
		fragmentSwitcher.showFragment(InformationPagerFragment.class.getName(), new InformationPagerFragment());

		carCatalog = new CarCatalog(getActivity());
		// Position 0 is chosen on every creation; savedInstanceState is not used to restore an
		// earlier selection.
		selectedCar = carCatalog.getCarAtPosition(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_navigation, container, false);

		initViews(view);
		// Must follow initViews, which assigns carNameView.
		showCarName(selectedCar);

		return view;
	}

	private void initViews(View view) {
		Button infoButton = (Button) view.findViewById(R.id.carInfo);

		infoButton.setOnClickListener(createCarInfoListener());
		// The info tab starts selected; highlightTab moves the selection later.
		infoButton.setSelected(true);

		Button statsButton = (Button) view.findViewById(R.id.carStatstics);

		statsButton.setOnClickListener(createStatisticsListener());

		Button paymentButton = (Button) view.findViewById(R.id.carPayment);

		paymentButton.setOnClickListener(createPaymentListener());

		Button refuelButton = (Button) view.findViewById(R.id.carRefuel);

		refuelButton.setOnClickListener(createRefuelListener());

		carNameView = (TextView) view.findViewById(R.id.text_car_name);

		settingButton = (Button) view.findViewById(R.id.carSetting);
		settingButton.setOnClickListener(createSettingListener());
	}

	private View.OnClickListener createCarInfoListener() {
		return new InformationTabListener(this);
	}

	private View.OnClickListener createRefuelListener() {
		return new RefuelTabListener(this);
	}

	private View.OnClickListener createPaymentListener() {
		return new PaymentTabListener(this);
	}

	private View.OnClickListener createStatisticsListener() {
		return new StatisticsTabListener(this);
	}

	private View.OnClickListener createSettingListener() {
		return new SettingsTabListener(this);
	}

	public static void highlightTab(MainNavigationFragment fragment, int tabPosition) {
		fragment.highlightTab(tabPosition);
	}

	/**
	 * Selects exactly the button matching tabPosition: 0 info, 1 refuel, 2 payment, 3 statistics,
	 * 4 settings. Any other value deselects all five; for example, highlightTab(3) selects only
	 * statistics. It reads getView(), so it works only after onCreateView.
	 */
	private void highlightTab(int tabPosition) {
		Button infoTabButton = (Button) getView().findViewById(R.id.carInfo);
		infoTabButton.setSelected(tabPosition == 0);

		Button refuelTabButton = (Button) getView().findViewById(R.id.carRefuel);
		refuelTabButton.setSelected(tabPosition == 1);

		Button paymentTabButton = (Button) getView().findViewById(R.id.carPayment);
		paymentTabButton.setSelected(tabPosition == 2);

		Button statisticsTabButton = (Button) getView().findViewById(R.id.carStatstics);
		statisticsTabButton.setSelected(tabPosition == 3);

		settingButton.setSelected(tabPosition == 4);
	}

	public Car getSelectedCar() {
		return selectedCar;
	}

	/**
	 * Depends on carNameView, so it must be called only after the view has been created.
	 */
	public void setSelectedCar(Car car) {
		selectedCar = car;

		showCarName(car);
	}

	private void showCarName(Car car) {
		if (car != null) {
			carNameView.setText(car.name);
		} else {
			carNameView.setText("");
		}
	}

	public static void showNoCarDialog(MainNavigationFragment fragment) {
		fragment.showNoCarDialog();
	}

	private void showNoCarDialog() {
		// The confirm action goes to a RegisterCarDialogListener built with this fragment, and
		// null is passed as the other handler.
		ConfirmDialog.showConfirmDialog(getActivity(), getString(R.string.messageEmptyCar),
				new RegisterCarDialogListener(this), null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled; any other request code falls through the switch
		// with no effect.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 13021:
					// A car was just registered: select the newest one
					int totalCars = carCatalog.getCarTotal();
					// Positions are zero-based, so with 3 cars the newest is at position 2.
					setSelectedCar(carCatalog.getCarAtPosition(totalCars - 1));
					break;
			}
		}
	}

}
