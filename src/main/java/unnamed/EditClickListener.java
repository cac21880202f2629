/*
 * Opens the editor for one payment. Refuel payments go to EditRefuelFragmentActivity with their id
 * under "refuelId", and every other payment goes to EditPaymentFragmentActivity under "paymentId".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.telrilia.app.forsythia.app.payment.EditPaymentFragmentActivity;
import com.telrilia.app.forsythia.app.refuel.EditRefuelFragmentActivity;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;

class EditClickListener implements View.OnClickListener {
	final StatisticsListFragment fragment;
	private final Payment payment;

	EditClickListener(StatisticsListFragment statisticsListFragment, Payment payment) {
		this.fragment = statisticsListFragment;
		this.payment = payment;
	}

	@Override
	public void onClick(View v) {
        Intent i;
        if (payment.item.id == Item.refuelItem().id) {
            i = new Intent(fragment.getActivity(), EditRefuelFragmentActivity.class);
            i.putExtra("refuelId", payment.id);
            // The activity is started from the parent fragment, so the result is delivered to the
            // parent's onActivityResult, and the two request codes tell the two editors apart.
            fragment.getParentFragment().startActivityForResult(i, 18742);
        } else {
            i = new Intent(fragment.getActivity(), EditPaymentFragmentActivity.class);
            i.putExtra("paymentId", payment.id);
            fragment.getParentFragment().startActivityForResult(i, 49237);
        }
	}
}
