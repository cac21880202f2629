/*
 * Hosts a PaymentFragment to edit the stored payment named by the "paymentId" intent extra. Each
 * onResume reloads that payment and hands it to the fragment, so the fragment works on the
 * payment's car. It then runs the fragment's show-time setup and fills the form. onPause runs the
 * fragment's hide-time step.
 */
package com.telrilia.app.forsythia.app.payment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.view.fragment.HABasicFragmentActivity;

import unnamed.CarSettings;
import unnamed.PaymentManager;

public class EditPaymentFragmentActivity extends HABasicFragmentActivity {
	private PaymentFragment paymentFragment;
	private PaymentManager paymentRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_payment);

		paymentRepository = new PaymentManager(getApplicationContext());
		paymentFragment = (PaymentFragment) getSupportFragmentManager().findFragmentById(R.id.payment);
	}

	@Override
	protected void onResume() {
		super.onResume();

		int paymentId = getPaymentId();

		// Ids of 0 or less, including the default when the extra is absent, leave the form
		// untouched.
		if (paymentId > 0) {
			Payment payment = paymentRepository.getPayment(paymentId);
			paymentFragment.setPayment(payment);
			// Called directly to run the fragment's show logic. That logic resets the date button
			// to today, so showPayment must run after it to put the payment's date back.
			paymentFragment.onHiddenChanged(false);

			showPayment(payment);
		}
	}

	private void showPayment(Payment payment) {
		Button paymentDateButton = (Button) findViewById(R.id.btnPaymentDate);
		TextView itemTextView = (TextView) findViewById(R.id.editPaymentItemName);
		TextView priceTextView = (TextView) findViewById(R.id.editPaymentPrice);
		EditText mileageEditText = (EditText) findViewById(R.id.editTotalMileage);
		EditText placeEditText = (EditText) findViewById(R.id.editPlaceName);
		EditText memoEditText = (EditText) findViewById(R.id.editMemo);

		CarSettings settingsStore = CarSettings.getInstance(this);
		// The date is formatted with the payment car's format, the same format the fragment uses
		// to parse it back on update.
		String dateFormat = settingsStore.getDateFormatText(payment.car, R.array.simple_date_formats);

		paymentDateButton.setText(payment.getPaymentDate(dateFormat));
		itemTextView.setText(payment.item.name);
		priceTextView.setText(payment.getPaymentPrice());
		mileageEditText.setText(payment.getTotalMileage());

		// Place is optional; without one, the field keeps its current text.
		if (payment.place != null)
			placeEditText.setText(payment.place.name);

		memoEditText.setText(payment.memo);
	}

	@Override
	protected void onPause() {
		super.onPause();

		paymentFragment.onHiddenChanged(true);
	}

	private int getPaymentId() {
		return getIntent().getIntExtra("paymentId", 0);
	}

}
