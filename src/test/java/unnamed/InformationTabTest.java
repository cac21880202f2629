/*
 * Drives the info tab of the started main activity with two saved cars. A @Before method saves the
 * cars with their payments and refuels. Each test then reads the pager's pages, the navigation
 * fragment's selected car, the summary dialog or the messages list. Amounts are compared through
 * the same formatter the screens use, so the checks hold whatever unit the car has. Main-looper
 * idles let the posted work run between a user action and the check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.register.RegisterCarActivity;
import com.telrilia.app.forsythia.model.Car;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 6 to 10: the info tab's car pages, the car summary and the maintenance messages. */
@RunWith(RobolectricTestRunner.class)
public class InformationTabTest {
    private Car red;
    private Car blue;

    @Rule public final TestRule fresh = freshApp();

    /**
     * Red gets an oil change and a refuel today, plus an oil change 400 days back. Blue gets one
     * tyre payment today. The amounts are the third argument: 30000, 45000, 99999 and 80000.
     */
    @Before
    public void twoCars() {
        runJobsAtOnce();
        red = car("Red car", "11A1111");
        blue = car("Blue car", "22B2222");
        pay(red, "Oil", 30000, 1000, daysAgo(0));
        refuel(red, 1500, 45000, 1200, daysAgo(0));
        pay(red, "Oil", 99999, 500, daysAgo(400));
        pay(blue, "Tyres", 80000, 2000, daysAgo(0));
    }

    private static View page(InformationPagerFragment info, int position) {
        // FragmentPagerAdapter tags each page fragment with "android:switcher:", the pager id and
        // the position, so this finds the page already made for that position.
        Fragment page = info.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String money(Car car, double value) {
        // Formats with the car's own unit settings, so the result matches the text the page shows.
        return FuelUnitFormatter.formatValueWithUnit(context(), car, value);
    }

    @Test
    public void carsArePagedWithNamesAndThisYearsTotal() {
        FragmentActivity activity = start();
        InformationPagerFragment info = tab(activity, InformationPagerFragment.class);
        MainNavigationFragment navigation = navigation(activity);

        // Two car pages plus the registration page at the end.
        assertEquals(3, info.pager.getAdapter().getCount());
        assertEquals("Blue car", info.pager.getAdapter().getPageTitle(1));
        assertEquals(context().getString(R.string.labelRegisterCarLabel), info.pager.getAdapter().getPageTitle(2));
        assertEquals("Red car", text(page(info, 0), R.id.carName));
        // Last year's oil change is left out of this year's total.
        assertEquals(money(red, 75000), text(page(info, 0), R.id.payment));
        // The navigation fragment follows the pager and starts on the first car.
        assertEquals(red.id, navigation.getSelectedCar().id);

        info.pager.setCurrentItem(1);
        // Lets the page-change work posted to the main looper run before the selection is read.
        ShadowLooper.idleMainLooper();
        assertEquals(blue.id, navigation.getSelectedCar().id);
        assertEquals("Blue car", text(navigation.getView(), R.id.text_car_name));
        assertEquals(money(blue, 80000), text(page(info, 1), R.id.payment));
    }

    @Test
    public void summaryDialogShowsTotals() {
        InformationPagerFragment info = tab(start(), InformationPagerFragment.class);

        // Opens the summary dialog for red, the car on page 0.
        page(info, 0).findViewById(R.id.detailInfo).performClick();

        List<String> texts = new ArrayList<String>();
        // Collects every text in the dialog, so the check does not depend on which view shows
        // which total.
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Red car"));
        // All-time totals: the refuels, the other payments (last year's too) and their sum.
        assertTrue(texts.toString(), texts.contains(money(red, 174999)));
        // 45000 is red's single refuel.
        assertTrue(texts.contains(money(red, 45000)));
        // 129999 is 30000 plus 99999, the two oil changes. 174999 above is that sum plus 45000.
        assertTrue(texts.contains(money(red, 129999)));
        assertTrue(texts.contains(FuelUnitFormatter.formatSecondaryRate(context(), red, 1200)));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Buttons and other TextView subclasses also match here. Any other leaf view is skipped,
        // and view groups are walked depth first.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void itemDueWithin500KmIsListedAndShown() {
        // The default item that is seeded with a 5000 km replacement distance.
        String due = context().getString(R.string.defaultItem3);
        // Replaced every 5000 km: red last had it at 5300 and now reads 10000 (300 km left),
        // blue had it at 9000 (4000 km left).
        pay(red, due, 50000, 5300, daysAgo(30));
        refuel(red, 1500, 45000, 10000, daysAgo(1));
        pay(blue, due, 50000, 9000, daysAgo(30));
        refuel(blue, 1500, 45000, 10000, daysAgo(1));

        InformationPagerFragment info = tab(start(), InformationPagerFragment.class);
        ListView messages = (ListView) info.getView().findViewById(R.id.messages);

        // Only red is within 500 km. Its 5300 + 5000 = 10300 against a reading of 10000 leaves
        // 300, while blue's 9000 + 5000 - 10000 leaves 4000.
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals(MaintenanceNotifier.buildTitle(context(), new ItemRepository(context()).findItemByName(due)),
                text(messages.getAdapter().getView(0, null, messages), R.id.title));
        // The tap opens an alert whose message must name the due car and the 300 km left.
        messages.performItemClick(null, 0, 0);
        String shown = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
        assertTrue(shown, shown.contains("Red car") && shown.contains("300"));
    }

    @Test
    public void tappedNoticeIsRemovedAndOffersItsLink() {
        FragmentActivity activity = start();
        InformationPagerFragment info = tab(activity, InformationPagerFragment.class);
        // As the notice fetch at start does; the page refresh after resume lists it.
        MaintenanceNotifier.postNotice("New version", "Please update", "http://example.com/notes");
        // Advances the main looper by a second so the delayed page refresh has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView messages = (ListView) info.getView().findViewById(R.id.messages);
        assertEquals(1, messages.getAdapter().getCount());

        // A tap drops the notice from the list and clears it from MaintenanceNotifier's messages.
        messages.performItemClick(null, 0, 0);
        assertEquals(0, messages.getAdapter().getCount());
        assertTrue(MaintenanceNotifier.getMessages().isEmpty());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so any work the button posts has run before the started intent is read.
        ShadowLooper.idleMainLooper();
        // Expected to be a view intent for the link the notice was posted with.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/notes", opened.getDataString());
    }

    @Test
    public void registerPageResultSelectsTheNewCar() {
        FragmentActivity activity = start();
        InformationPagerFragment info = tab(activity, InformationPagerFragment.class);
        // Position 2 is the registration page after the two car pages.
        info.pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();

        page(info, 2).findViewById(R.id.carImage).performClick();
        Intent register = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RegisterCarActivity.class.getName(), register.getComponent().getClassName());
        // The new car is saved before the result arrives, so the reload after RESULT_OK finds it
        // and the navigation selects it.
        Car green = car("Green car", "33C3333");
        shadowOf(activity).receiveResult(register, Activity.RESULT_OK, new Intent());

        MainNavigationFragment navigation = navigation(activity);
        assertEquals(green.id, navigation.getSelectedCar().id);
    }
}
