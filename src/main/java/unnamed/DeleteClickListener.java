package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Payment;

/**
 * Asks for confirmation before deleting. The message names the payment's item, looked up fresh by
 * item id.
 */
class DeleteClickListener implements View.OnClickListener {
	final StatisticsFragment3 fragment;
	private final Payment payment;

	DeleteClickListener(StatisticsFragment3 statisticsFragment3, Payment payment) {
		this.fragment = statisticsFragment3;
		this.payment = payment;
	}

	@Override
	public void onClick(View v) {
        String name = new ItemRepository(fragment.getActivity()).loadItemById(payment.item.id).name;
        String format = fragment.getString(R.string.messageDelete);
        String message = String.format(format, name);

        // A null negative listener means cancelling only closes the dialog.
        ConfirmDialog.showConfirmDialog(fragment.getActivity(), message, fragment.createDeleteConfirmListener(payment), null);
	}
}
