/*
 * Asks before deleting one payment. The message fills R.string.messageDelete with the payment's
 * item name, which is loaded by item id. Confirming runs the fragment's DeleteConfirmListener, and
 * null is passed as the dialog's other listener.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Payment;

class DeleteClickListener implements View.OnClickListener {
	final StatisticsListFragment fragment;
	private final Payment payment;

	DeleteClickListener(StatisticsListFragment statisticsListFragment, Payment payment) {
		this.fragment = statisticsListFragment;
		this.payment = payment;
	}

	@Override
	public void onClick(View v) {
        String name = new ItemRepository(fragment.getActivity()).loadItemById(payment.item.id).name;
        String format = fragment.getString(R.string.messageDelete);
        String message = String.format(format, name);

        ConfirmDialog.showConfirmDialog(fragment.getActivity(), message, fragment.createDeleteConfirmListener(payment), null);
	}
}
