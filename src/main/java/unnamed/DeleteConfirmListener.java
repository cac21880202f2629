/*
 * Runs after a delete is confirmed. It removes the payment by id, and it starts
 * EcoService.startEcoRebuild for the payment's car only when the payment's item is the refuel
 * item. It then asks the parent fragment to refresh; the parent must be a StatisticsHostFragment
 * or the cast throws.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.service.EcoService;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final StatisticsListFragment fragment;
	private final Payment payment;

	DeleteConfirmListener(StatisticsListFragment statisticsListFragment, Payment payment) {
		this.fragment = statisticsListFragment;
		this.payment = payment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        new PaymentManager(fragment.getActivity()).deletePayment(payment.id);
        if (payment.item.id == Item.refuelItem().id) {
            EcoService.startEcoRebuild(fragment.getActivity(), payment.car);
        }

        ((StatisticsHostFragment) fragment.getParentFragment()).refreshStatistics();
	}
}
