/*
 * Shows the row list behind the statistics screen and computes the figure that goes with it. Each
 * StatisticsCalculator method sets the adapter mode, swaps in a cursor from PaymentStatistics,
 * EcoManager or RefuelRepository, and returns the matching total for the same car and period. Row
 * taps go to ItemClickHandler, whose dialogs reach back through the package-private fields and the
 * create*Listener methods. The calculator methods use objects built in onCreateView, so they work
 * only after the view exists.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Payment;

import java.util.Calendar;
import java.util.List;

public class StatisticsListFragment extends Fragment implements StatisticsCalculator {
    /**
     * Package-private so ItemClickHandler can read the current mode.
     */
    StatisticsListAdapter adapter;

    private PaymentStatistics paymentStatistics;

    /**
     * Package-private so the click handlers in this package can load payments and eco records.
     */
    PaymentManager paymentManager;
    EcoManager ecoStats;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics_listview, parent, false);

        // All helpers are built from the hosting activity, so they are recreated whenever the view
        // is.
        adapter = new StatisticsListAdapter(getActivity());
        paymentStatistics = new PaymentStatistics(getActivity());
        paymentManager = new PaymentManager(getActivity());
        ecoStats = new EcoManager(getActivity());

        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());

        return view;
    }

    /**
     * When hidden is true the adapter drops its cursor, so no stale rows stay on screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            adapter.changeCursor(null);
        }
    }

    @Override
    public void onDestroy() {
        // changeCursor closes the previous cursor, so the last query result is released before the
        // fragment is destroyed.
        adapter.changeCursor(null);
        super.onDestroy();
    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new ItemClickHandler(this);
    }

    View.OnClickListener createEditListener(Payment payment) {
        return new EditClickListener(this, payment);
    }

    View.OnClickListener createDeleteListener(final Payment payment) {
        return new DeleteClickListener(this, payment);
    }

    DialogInterface.OnClickListener createDeleteConfirmListener(final Payment payment) {
        return new DeleteConfirmListener(this, payment);
    }

    // periodType: YEAR and MONTH select the two query variants; any other value yields 0 and an empty list
    @Override
    public double sumCostsByItem(Calendar start, Calendar end, int periodType, Car car, int itemId) {
        // The mode is set before the cursor swap because bindView reads it while binding the new
        // rows.
        adapter.setMode(StatisticsMode.NONE);

        double value;
        switch (periodType) {
            case Calendar.YEAR:
                // A YEAR period lists and totals by month and a MONTH period by day, both with the
                // same start, end and item id.
                adapter.changeCursor(paymentStatistics.getMonthlyPayments(car, start, end, itemId));
                value = paymentStatistics.getMonthlyTotalPrice(car, start, end, itemId);
                break;
            case Calendar.MONTH:
                adapter.changeCursor(paymentStatistics.getDailyPayments(car, start, end, itemId));
                value = paymentStatistics.getDailyTotalPrice(car, start, end, itemId);
                break;
            default:
                adapter.changeCursor(null);
                value = 0;
                break;
        }
        return value;
    }

    @Override
    public double calcFuelEconomy(Calendar start, Calendar end, int periodType, Car car) {
        adapter.setMode(StatisticsMode.KPG);

        // typeLpk is passed to both totals, so the returned figure follows the same eco type
        // setting the list cells are formatted with.
        boolean typeLpk = CarSettings.getInstance(getActivity()).isEcoTypeLpk(car);
        double value;
        switch (periodType) {
            case Calendar.YEAR:
                // YEAR uses the Period queries and MONTH the Range queries; any other period
                // empties the list and returns 0.
                adapter.changeCursor(ecoStats.queryEcosInPeriod(car, start, end));
                value = ecoStats.calcEcoInPeriod(car, start, end, typeLpk);
                break;
            case Calendar.MONTH:
                adapter.changeCursor(ecoStats.queryEcosInRange(car, start, end));
                value = ecoStats.calcEcoInRange(car, start, end, typeLpk);
                break;
            default:
                adapter.changeCursor(null);
                value = 0;
                break;
        }
        return value;
    }

    @Override
    public double sumCostsWithoutRefuel(Calendar start, Calendar end, int periodType, Car car) {
        // Same shape as sumCostsByItem, but with no item filter on the listed rows or the total.
        adapter.setMode(StatisticsMode.NONE);

        double value;
        switch (periodType) {
            case Calendar.YEAR:
                adapter.changeCursor(paymentStatistics.getMonthlyPayments(car, start, end));
                value = paymentStatistics.getMonthlyTotalPrice(car, start, end);
                break;
            case Calendar.MONTH:
                adapter.changeCursor(paymentStatistics.getDailyPayments(car, start, end));
                value = paymentStatistics.getDailyTotalPrice(car, start, end);
                break;
            default:
                adapter.changeCursor(null);
                value = 0;
                break;
        }
        return value;
    }

    @Override
    public double sumSelectedItemCosts(Calendar start, Calendar end, int periodType, Car car, List<String> selectedItems) {
        adapter.setMode(StatisticsMode.NONE);

        double value;
        switch (periodType) {
            case Calendar.YEAR:
                // selectedItems narrows both the listed rows and the total.
                adapter.changeCursor(paymentStatistics.getMonthlyPayments(car, start, end, selectedItems));
                value = paymentStatistics.getMonthlyTotalPrice(car, start, end, selectedItems);
                break;
            case Calendar.MONTH:
                adapter.changeCursor(paymentStatistics.getDailyPayments(car, start, end, selectedItems));
                value = paymentStatistics.getDailyTotalPrice(car, start, end, selectedItems);
                break;
            default:
                adapter.changeCursor(null);
                value = 0;
                break;
        }
        return value;
    }

    @Override
    public double sumMileage(Calendar start, Calendar end, int periodType, Car car) {
        // In MILEAGE mode each row looks up its previous refuel while it is bound, through
        // bindRefuelCell.
        adapter.setMode(StatisticsMode.MILEAGE);

        // A new repository per call; YEAR and MONTH pick the Period and Range variants, and any
        // other period yields 0.
        RefuelRepository refuels = new RefuelRepository(getActivity());
        double value;
        switch (periodType) {
            case Calendar.YEAR:
                adapter.changeCursor(refuels.queryRefuelsInPeriod(car, start, end));
                value = refuels.getMileageInPeriod(car, start, end);
                break;
            case Calendar.MONTH:
                adapter.changeCursor(refuels.queryRefuelsInRange(car, start, end));
                value = refuels.getMileageInRange(car, start, end);
                break;
            default:
                adapter.changeCursor(null);
                value = 0;
                break;
        }
        return value;
    }
}
