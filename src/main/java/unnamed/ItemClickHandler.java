/*
 * Handles a tap on a statistics row according to the adapter's current mode. It uses the row id
 * that StatisticsListAdapter stored in the view's StatisticsCellHolder tag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.telrilia.app.forsythia.model.Eco;
import com.telrilia.app.forsythia.model.Payment;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final StatisticsListFragment fragment;

	ItemClickHandler(StatisticsListFragment statisticsListFragment) {
		this.fragment = statisticsListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		switch (fragment.adapter.getMode()) {
            case NONE:
                // In NONE mode the holder id is a payment id; the payment is reloaded and the
                // dialog gets edit and delete listeners bound to it.
                StatisticsCellHolder holder = (StatisticsCellHolder) view.getTag();
                int paymentId = holder.id;
                String name = holder.title.getText().toString();
                Payment payment = fragment.paymentManager.getPayment(paymentId);
                PaymentDialogs.showPaymentDialog(fragment.getActivity(), name, payment, fragment.createEditListener(payment), fragment.createDeleteListener(payment));
                break;
            case KPG:
                // In KPG mode the same variable holds the eco id written by bindEcoCell, which is
                // looked up through EcoManager.
                paymentId = ((StatisticsCellHolder) view.getTag()).id;

                Eco eco = fragment.ecoStats.findEco(paymentId);
                PaymentDialogs.showEcoDialog(fragment.getActivity(), eco);
                break;
            case MILEAGE:
                // In MILEAGE mode it holds the refuel id written by bindRefuelCell.
                paymentId = ((StatisticsCellHolder) view.getTag()).id;

                PaymentDialogs.showMileageBetweenRefuels(fragment.getActivity(), paymentId);
                break;
            default:
                break;
		}
	}
}
