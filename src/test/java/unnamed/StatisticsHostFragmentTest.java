/*
 * Drives the statistics tab of the started app under Robolectric and checks its totals, chart
 * points and list rows. setUp stores three refuels and two "Oil" payments, then launches the
 * activity and opens the tab. Each test taps views through helpers that idle the main looper
 * afterwards, because the screen updates through posted work. Expected texts are built with the
 * formatters the screen itself uses. The year-view expectations branch on prevInYear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.payment.EditPaymentFragmentActivity;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The statistics tab of the started app, over refuels and "Oil" payments in this month, the month
 * before, and a refuel 13 months back (the odometer anchor).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHostFragmentTest {
    /**
     * Taken when the test object is built, and every stored date is placed relative to it, so the
     * sums hold on whatever day the suite runs.
     */
    private final Calendar now = Calendar.getInstance();
    private final Calendar prev = Calendar.getInstance();
    /**
     * False only when now is in January, where last month belongs to the year before; then year
     * view loses last month's payments, e.g. 57000 instead of 127000.
     */
    private boolean prevInYear;
    private final Context context = context();
    private Car car;
    /**
     * Reassigned by openStatisticsTab, which the pause test calls a second time to start a new
     * activity.
     */
    private ActivityController<MainFragmentActivity> controller;
    private View root;

    /**
     * Opens a fresh database before setUp stores its records, and closes it after the test.
     */
    @Rule public final TestRule fresh = freshApp();

    @Before
    public void setUp() {
        car = car("Sedan", "12A");
        // Shifted here rather than at construction, so prev starts as a copy of the same moment as
        // now.
        prev.add(Calendar.MONTH, -1);
        prevInYear = prev.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        // Thirteen months back is before the start of this year, so this refuel is outside every
        // month and year view and only gives the reading before them.
        Calendar old = Calendar.getInstance();
        old.add(Calendar.MONTH, -13);
        // Mileages rise with the dates (500, 1000, 1100, 1500, 1600), so each distance below is a
        // positive difference.
        add(true, old, 10, 500, 10000);
        add(true, prev, 10, 1000, 40000);
        add(false, prev, 12, 1100, 30000);
        add(true, now, 5, 1500, 50000);
        add(false, now, 6, 1600, 7000);
        openStatisticsTab();
    }

    private void openStatisticsTab() {
        controller = launch();
        openTab(controller.get(), R.id.carStatstics);
        root = controller.get().findViewById(R.id.text_total_payment_price).getRootView();
    }

    private void add(boolean refuel, Calendar month, int day, double mileage, double price) {
        // Cloned so that setting the day does not move the shared now and prev calendars.
        Calendar date = (Calendar) month.clone();
        date.set(Calendar.DAY_OF_MONTH, day);
        Payment p = payment(car, refuel ? Item.refuelItem() : new Item("Oil"), price, mileage, DateUtils.formatCalendar(date));
        if (refuel) {
            // At 2000 per liter the volume follows the price, e.g. 40000 gives 20 liters.
            p.pricePerLiter = 2000;
            p.refuelVolume = price / 2000;
            new PaymentManager(context).addRefuel(p);
        } else {
            new PaymentManager(context).addPayment(p);
        }
    }

    private String total() {
        // The tab recounts through work posted to the main looper; reading before idling could
        // return the previous total.
        ShadowLooper.idleMainLooper();
        return ((TextView) root.findViewById(R.id.text_total_payment_price)).getText().toString();
    }

    private String price(double value) {
        // Formats as the screen does, with the car's currency settings, so the expectations carry
        // no fixed unit or separator.
        return FuelUnitFormatter.formatValueWithUnit(context, car, value);
    }

    private String distance(double value) {
        return FuelUnitFormatter.formatSecondaryRate(context, car, value);
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void chooseItem(String label) {
        click(R.id.btn_item_list);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // With no matching label nothing is clicked, and the filter stays as it was.
            if (label.equals(list.getAdapter().getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private Object child() {
        // The fragment the host's switcher shows now: a StatisticsListFragment in list mode, a
        // StatisticsChartFragment after btn_graph.
        return tab(controller.get(), StatisticsHostFragment.class).fragmentSwitcher.getCurrentFragment();
    }

    private StatisticsListFragment list() {
        // Throws ClassCastException while the chart is showing.
        return (StatisticsListFragment) child();
    }

    @Test
    public void summaryByItemAndUnit() {
        // Month view of all items: this month's refuel 50000 plus Oil 7000.
        assertEquals(price(57000), total());
        assertEquals(context.getString(R.string.labelTotalPrice),
                ((TextView) root.findViewById(R.id.text_total_payment_label)).getText().toString());

        // Year view: the toggle then offers the month label, and the date button shows the year.
        click(R.id.btn_monthOrYear);
        assertEquals(context.getString(R.string.monthAbbr), ((Button) root.findViewById(R.id.btn_monthOrYear)).getText().toString());
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), ((Button) root.findViewById(R.id.btn_date_status)).getText().toString());
        // 57000 plus last month's 40000 and 30000 gives 127000 when last month is in this year;
        // the 13-month-old refuel never counts.
        assertEquals(price(prevInYear ? 127000 : 57000), total());

        chooseItem("Oil");
        // The item filter keeps year view: Oil gives 30000 + 7000, or 7000 alone in January.
        assertEquals(price(prevInYear ? 37000 : 7000), total());
        click(R.id.btn_monthOrYear);
        assertEquals(price(7000), total());

        chooseItem(context.getString(R.string.statisticsMileage));
        // Last refuel reading in the month (1500) minus the last refuel before it (1000); the Oil
        // readings 1100 and 1600 don't count.
        assertEquals(distance(1500 - 1000), total());
        click(R.id.btn_monthOrYear);
        // Before this year the latest refuel is the 13-month-old one at 500, except in January,
        // when last month's refuel at 1000 is the later one.
        assertEquals(distance(1500 - (prevInYear ? 500 : 1000)), total());
    }

    @Test
    public void lastThreeMonthsSumTheRange() {
        click(R.id.btn_date_status);
        // The first entry of the period dialog, the range this test's name calls the last three
        // months.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // 40000 + 30000 + 50000 + 7000, whatever the year, because a range does not follow year
        // bounds.
        assertEquals(price(127000), total());
        assertEquals(View.GONE, root.findViewById(R.id.btn_prev).getVisibility());
        assertTrue(((Button) root.findViewById(R.id.btn_date_status)).getText().toString().contains(" ~ "));
    }

    @Test
    public void chartHoldsTheMonthsValues() throws Exception {
        click(R.id.btn_graph);
        StatisticsChartBuilder chart = ((StatisticsChartFragment) child()).chart;
        // The builder keeps its dataset private, so reflection reads it.
        Field field = StatisticsChartBuilder.class.getDeclaredField("dataset");
        field.setAccessible(true);
        XYSeries series = ((XYMultipleSeriesDataset) field.get(chart)).getSeriesAt(0);
        // The chart plots prices in units of the car's price tick, which CarSettings stores as a
        // string.
        double tick = Double.parseDouble(CarSettings.getInstance(context).getPriceTick(car));
        // One point per day with payments: x is the day of month (5 for the refuel, 6 for Oil), y
        // that day's price divided by the tick.
        assertEquals(2, series.getItemCount());
        assertEquals(5, series.getX(0), 0);
        assertEquals(50000 / tick, series.getY(0), 1e-9);
        assertEquals(6, series.getX(1), 0);
        assertEquals(7000 / tick, series.getY(1), 1e-9);
    }

    /** Opens the dialog of the list row whose title is the given item. */
    private Dialog openRow(String title) {
        // Each row is built by the adapter with no recycled view, so its holder tag gives the
        // title; with no match the dialog returned is whichever was latest before.
        ListView listView = (ListView) list().getView().findViewById(R.id.listView);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            if (title.equals(((StatisticsCellHolder) row.getTag()).title.getText().toString())) {
                listView.performItemClick(row, i, listView.getAdapter().getItemId(i));
            }
        }
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteFromListRemovesTheRow() {
        // Month view lists one row per item: the refuel and Oil.
        assertEquals(2, list().adapter.getCount());
        // The row dialog's negative button asks for confirmation in an alert, whose positive
        // button deletes.
        openRow("Oil").findViewById(R.id.btn_negative).performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list().adapter.getCount());
        // Only the refuel's 50000 remains.
        assertEquals(price(50000), total());
    }

    @Test
    public void modifyFromListEditsThePriceAndRefreshes() {
        openRow("Oil").findViewById(R.id.btn_positive).performClick();
        // The test takes the intent the row dialog started for a result and starts the editor with
        // it itself.
        Intent edit = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(EditPaymentFragmentActivity.class.getName(), edit.getComponent().getClassName());
        // Falls back to 0 if the extra is missing.
        int paymentId = edit.getIntExtra("paymentId", 0);

        Activity editor = Robolectric.buildActivity(EditPaymentFragmentActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        ((TextView) editor.findViewById(R.id.editPaymentPrice)).setText("9000");
        editor.findViewById(R.id.btnInsertPayment).performClick();
        ShadowLooper.idleMainLooper();
        // Read back from the database, which shows the editor saved rather than only closed.
        assertEquals(9000, new PaymentManager(context).getPayment(paymentId).paymentPrice, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());

        // Robolectric does not hand the editor's result back by itself; delivering it with the
        // same intent makes the tab recount: 50000 + 9000.
        shadowOf(controller.get()).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(price(59000), total());
    }

    @Test
    public void reportOfARenamedItemOpensNothing() {
        chooseItem("Oil");
        ItemRepository items = new ItemRepository(context);
        // Renaming the stored item leaves the screen's filter holding a name the repository no
        // longer has.
        Item oil = items.findItemByName("Oil");
        oil.name = "Engine oil";
        items.updateItem(oil);
        // The item list dialog from chooseItem; a report opened by detailInfo would replace it as
        // the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.detailInfo);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownPeriodTypeEmptiesTheList() {
        assertEquals(2, list().adapter.getCount());
        // Called directly with no end date and period type 0, it returns 0 and drops both rows.
        assertEquals(0, list().calcFuelEconomy(now, null, 0, car), 0);
        assertEquals(0, list().adapter.getCount());
    }

    @Test
    public void stateSavedOnPauseIsRestored() {
        click(R.id.btn_graph);
        chooseItem("Oil");
        click(R.id.btn_date_status);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Pausing stores the chosen mode, item and range; the old activity is not destroyed.
        controller.pause();

        // A new activity reads the stored state back.
        openStatisticsTab();
        assertTrue(root.findViewById(R.id.btn_graph).isSelected());
        assertTrue(child() instanceof StatisticsChartFragment);
        assertEquals("Oil", ((Button) root.findViewById(R.id.btn_item_list)).getText().toString());
        // Oil over the three-month range: 30000 + 7000.
        assertEquals(price(37000), total());
        assertEquals(View.GONE, root.findViewById(R.id.btn_prev).getVisibility());
    }
}
