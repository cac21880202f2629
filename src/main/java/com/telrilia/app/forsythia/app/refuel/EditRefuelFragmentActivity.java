/*
 * Loads a stored refuel payment by the id carried in the launching intent and shows it in the
 * shared refuel form fragment for editing. onCreate builds the payment store and finds the
 * fragment from the layout. Each onResume with a positive id hands the payment to the fragment,
 * lets the fragment prepare the form, then writes the stored values over the form fields. onPause
 * hides the fragment's form so its keyboard closes, and saving the edit is left to the fragment.
 */
package com.telrilia.app.forsythia.app.refuel;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.view.fragment.HABasicFragmentActivity;

import unnamed.CarSettings;
import unnamed.PaymentManager;
import unnamed.RefuelInputType;

public class EditRefuelFragmentActivity extends HABasicFragmentActivity
{

    /**
     * Created in onCreate and read in onResume to fetch the payment being edited.
     */
    private PaymentManager paymentStore;
    private RefuelFragment refuelFragment;

    @Override
    protected void onCreate(Bundle instance)
    {
        super.onCreate(instance);
        setContentView(R.layout.activity_edit_refuel);
        paymentStore = new PaymentManager(getApplicationContext());
        // The layout must declare a RefuelFragment with id refuel, or this cast or later calls
        // fail.
        refuelFragment = (RefuelFragment) getSupportFragmentManager().findFragmentById(R.id.refuel);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        int refuelId = getRefuelId();
        // An absent or non-positive id loads nothing, so the form stays as the fragment last left
        // it.
        if (refuelId > 0)
        {
            Payment payment = paymentStore.getPayment(refuelId);
            // The payment must be set before onHiddenChanged(false). That method resolves the car from the
            // payment and skips the tips only when a payment is present.
            refuelFragment.setPayment(payment);
            refuelFragment.onHiddenChanged(false);
            // This runs after onHiddenChanged(false), which writes today's date into the date button. The stored
            // date has to overwrite it afterwards.
            showPayment(payment);
        }
    }

    private void showPayment(Payment payment)
    {
        Button btnRefuelDate = (Button) findViewById(R.id.btnRefuelDate);
        TextView editPriceperLiter = (TextView) findViewById(R.id.editPriceperLiter);
        TextView editTotalPrice = (TextView) findViewById(R.id.editTotalPrice);
        EditText editTotalMileage = (EditText) findViewById(R.id.editTotalMileage);
        EditText editPlaceName = (EditText) findViewById(R.id.editPlaceName);
        EditText editMemo = (EditText) findViewById(R.id.editMemo);

        // The date pattern comes from the payment's own car, the same lookup the fragment uses
        // when it parses the date back at save time.
        CarSettings settings = CarSettings.getInstance(this);
        String simpleDatePattern = settings.getDateFormatText(payment.car, R.array.simple_date_formats);
        btnRefuelDate.setText(payment.getPaymentDate(simpleDatePattern));
        editPriceperLiter.setText(payment.getPricePerLiter());
        editTotalMileage.setText(payment.getTotalMileage());

        // The total field holds either volume or price, chosen by the car's input type, so it
        // shows the value that the fragment reads back from this field when saving in that mode.
        RefuelInputType type = settings.getRefuelInputType(payment.car);
        if(RefuelInputType.VOLUME == type) {
            editTotalPrice.setText(payment.getRefuelVolume());
        }
        else {
            editTotalPrice.setText(payment.getPaymentPrice());
        }

        // A payment without a place leaves the place field's current text unchanged.
        if (payment.place != null)
        {
            editPlaceName.setText(payment.place.name);
        }
        editMemo.setText(payment.memo);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // onHiddenChanged(true) hides the keyboard from the mileage field.
        refuelFragment.onHiddenChanged(true);
    }

    private int getRefuelId()
    {
        // Returns 0 when the intent carries no refuelId extra, which onResume treats as nothing to
        // load.
        return getIntent().getIntExtra("refuelId", 0);
    }

}
