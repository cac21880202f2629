/*
 * Exercises the settings tab of the main activity against one car with six refuels and an oil
 * change. settingsRow reaches a settings row by first selecting a car on the info tab's pager and
 * then tapping the settings list. chooseItem and pickRow answer the dialogs that follow. Results
 * are checked through PaymentManager cursors flattened to strings, raw rows, toasts, started
 * intents and CarSettings. One activity is started per test and reused by later settingsRow calls,
 * so steps can be chained.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 42 to 45: backup export and import, the fuel economy unit and the units, from the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    private Car red;
    private FragmentActivity activity;

    @Rule public final TestRule fresh = freshApp();

    @Before
    public void carWithRecords() {
        runJobsAtOnce();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppPreferences.storyDirectory.mkdirs();
        // Files from earlier tests are removed, so the import list and the exported name only see
        // this test's files.
        for (File old : AppPreferences.storyDirectory.listFiles()) {
            old.delete();
        }
        red = car("Red car", "11A1111");
        // Six refuels from 1000 km to 3500 km, ten days apart, running from 60 days ago to 10 days
        // ago.
        for (int i = 0; i < 6; i++) {
            // 500 km on each 40 L: 12.5 km/L, 8 L/100 km.
            refuel(red, 1500, 60000, 1000 + 500 * i, daysAgo(60 - 10 * i));
        }
        // The oil change is the only payment that is not a refuel, at 2100 km.
        pay(red, "Oil", 30000, 2100, daysAgo(35));
    }

    /** Selects the car on the info tab's pager as a swipe does, then opens the settings row. */
    private void settingsRow(int carPosition, int row) {
        // The activity is started once per test and reused, so a second call keeps what the first
        // one left.
        if (activity == null) {
            activity = start();
        }
        // The pager lives on the info tab, so that tab is opened before the car is chosen, and the
        // settings tab after.
        activity.findViewById(R.id.carInfo).performClick();
        tab(activity, InformationPagerFragment.class).pager.setCurrentItem(carPosition);
        activity.findViewById(R.id.carSetting).performClick();
        ListView settings = (ListView) tab(activity, SettingsFragment.class).getView().findViewById(R.id.settings);
        settings.performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
    }

    private static void chooseItem(String item) {
        ShadowAlertDialog list = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        // Finds the entry by its label. indexOf gives -1 when the label is absent.
        list.clickOnItem(Arrays.asList(list.getItems()).indexOf(item));
        ShadowLooper.idleMainLooper();
    }

    private static void pickRow(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each row becomes its column strings, each followed by '|', so two cursors compare as lists
     * of strings. The cursor is closed here.
     */
    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<String>();
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.append(cursor.getString(i)).append('|');
            }
            rows.add(row.toString());
        }
        cursor.close();
        return rows;
    }

    private static List<String> refuels(Car car) {
        return rows(new PaymentManager(context()).queryRefuelPayments(car));
    }

    private static List<String> payments(Car car) {
        return rows(new PaymentManager(context()).queryNonRefuelPayments(car));
    }

    @Test
    public void exportedXlsImportsIntoAnotherCarAsTheSameRows() {
        Car blue = car("Blue car", "22B2222");
        settingsRow(0, 2);
        chooseItem(context().getString(R.string.messageExportSDCard));
        // The export names the file by the car number and today's date in y-MM-dd form.
        String exported = "11A1111_" + DateUtils.formatNow("y-MM-dd") + ".xls";
        assertTrue(new File(AppPreferences.storyDirectory, exported).length() > 0);

        // Row 1 on blue's settings imports, while row 2 on red's exports.
        settingsRow(1, 1);
        chooseItem(exported);

        assertEquals(refuels(red), refuels(blue));
        assertEquals(payments(red), payments(blue));
        assertEquals(6, refuels(blue).size());
        // The import also leaves a fuel economy record for blue.
        assertTrue(new EcoManager(context()).getEcoForCar(blue) != null);
    }

    @Test
    public void exportByEmailSendsTheFile() {
        settingsRow(0, 2);
        chooseItem(context().getString(R.string.messageExportEmail));

        // The send intent arrives wrapped in the started intent under EXTRA_INTENT, as a chooser
        // does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(context().getString(R.string.app_name) + " 11A1111 " + context().getString(R.string.messageExportEmail),
                send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri file = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertTrue(new File(file.getPath()).length() > 0);
    }

    private static void writeCsv(String name, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(AppPreferences.storyDirectory, name));
        // The file starts with the UTF-8 byte order mark, followed by the UTF-8 text.
        out.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void csvRefuelsImportIntoACarWithout() throws Exception {
        Car blue = car("Blue car", "22B2222");
        List<String> rows = refuels(red);
        StringBuilder csv = new StringBuilder("Fuel Price,Refuel Amount,Odometer,Date,Place,Memo\n");
        for (String row : rows) {
            // The refuel cursor reads paymentPrice, place, date, pricePerLiter, mileage, memo.
            String[] cells = row.split("\\|");
            // The CSV column order is price per litre, payment, mileage, date, place, memo, so
            // cells 3, 0, 4, 2, 1 and 5 are written in that order.
            csv.append(cells[3]).append(',').append(cells[0]).append(',').append(cells[4]).append(',')
                    .append(cells[2]).append(',').append(cells[1]).append(',').append(cells[5]).append('\n');
        }
        writeCsv("refuels.csv", csv.toString());

        settingsRow(1, 1);
        chooseItem("refuels.csv");

        // Blue's refuels, read back in the same flattened form, must equal red's rows exactly.
        assertEquals(rows, refuels(blue));
    }

    @Test
    public void csvOfUnknownHeaderIsRefused() throws Exception {
        writeCsv("notes.csv", "Title,Text\nA,B\n");

        settingsRow(0, 1);
        chooseItem("notes.csv");
        // A header of neither kind still gets the delete-or-keep question; keep the rows.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The refusal shows as a toast, and red's six refuels remain because the rows were kept.
        assertEquals(context().getString(R.string.messageNotFoundDataType), ShadowToast.getTextOfLatestToast());
        assertEquals(6, refuels(red).size());
    }

    @Test
    public void economyUnitChangeRecomputesStoredEconomy() {
        EcoManager eco = new EcoManager(context());
        // Stores red's economy in km per litre before the unit is changed.
        eco.saveEcoForCar(red);
        assertEquals(12.5, eco.getEcoForCar(red).kpg, 0.001);

        settingsRow(0, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEcoDriveUnit).performClick();
        // Row 1 of the unit list switches to litres per 100 km, so the stored 12.5 becomes 100 /
        // 12.5 = 8.0 and isEcoTypeLpk turns true.
        pickRow(1);

        assertEquals(8.0, eco.getEcoForCar(red).kpg, 0.001);
        assertTrue(CarSettings.getInstance(context()).isEcoTypeLpk(red));
    }

    @Test
    public void unitChangesShowInTheRefuelTab() {
        settingsRow(0, 5);
        Dialog units = ShadowDialog.getLatestDialog();
        units.findViewById(R.id.btnCurrency).performClick();
        // The currency button opens a text-entry dialog. Its positive button leads to a list,
        // which is answered with row 0.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editText)).setText("$");
        edit.findViewById(R.id.btn_positive).performClick();
        pickRow(0);
        units.findViewById(R.id.btnVolume).performClick();
        // Row 1 of the volume and distance lists picks gallons and miles, as the checks below
        // read.
        pickRow(1);
        units.findViewById(R.id.btnDistance).performClick();
        pickRow(1);
        assertEquals(context().getString(R.string.distanceUnitMi), ((Button) units.findViewById(R.id.btnDistance)).getText().toString());

        // The refuel tab must show the new currency and volume unit, and the car's settings must
        // hold the new distance unit.
        openTab(activity, R.id.carRefuel);

        assertEquals("$", ((Button) activity.findViewById(R.id.btn_priceOrLiter)).getText().toString());
        assertEquals(String.format(context().getString(R.string.labelPricePerLiter), context().getString(R.string.volumeUnitGal)),
                ((TextView) activity.findViewById(R.id.labelPricePerLiter)).getText().toString());
        assertEquals(context().getString(R.string.distanceUnitMi), CarSettings.getInstance(context()).getDistanceUnit(red));
    }

    @Test
    public void csvRowWithBadDateStopsTheImportWithItsError() throws Exception {
        Car blue = car("Blue car", "22B2222");
        writeCsv("bad.csv", "Fuel Price,Refuel Amount,Odometer,Date,Place,Memo\n"
                + "1500,60000,1000,2024-01-05,Station,m\n1500,60000,1500,2024-1-15,Station,m\n1500,60000,2000,2024-01-25,Station,m\n");

        settingsRow(1, 1);
        chooseItem("bad.csv");

        // The second row's date lacks zero padding, so the import stops with this message.
        assertEquals("Invalid date format date=2024-1-15", ShadowToast.getTextOfLatestToast());
        // The first row, read before the bad one, stays stored, and the third row is never stored.
        assertEquals(1, refuels(blue).size());
    }

    @Test
    public void settingsListShowsHeadersAndVersion() {
        activity = start();
        activity.findViewById(R.id.carSetting).performClick();
        ListView settings = (ListView) tab(activity, SettingsFragment.class).getView().findViewById(R.id.settings);

        // In the settings adapter, position 3 is a section header and position 7 is the version
        // row.
        View header = settings.getAdapter().getView(3, null, settings);
        assertEquals(context().getString(R.string.setting), ((TextView) header.findViewById(R.id.text1)).getText().toString());
        View version = settings.getAdapter().getView(7, null, settings);
        assertEquals("ver " + AppInstance.getVersionName(context()), ((TextView) version.findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void csvWithUtf32LittleEndianMarkImports() throws Exception {
        Car blue = car("Blue car", "22B2222");
        FileOutputStream out = new FileOutputStream(new File(AppPreferences.storyDirectory, "utf32.csv"));
        // Four mark bytes precede the UTF-32LE text, and the import must read the header through
        // them.
        out.write(new byte[]{(byte) 0xFF, (byte) 0xFE, 0, 0});
        out.write("Fuel Price,Refuel Amount,Odometer,Date,Place,Memo\n1500,60000,1000,2024-01-05,Station,m\n".getBytes("UTF-32LE"));
        out.close();

        settingsRow(1, 1);
        chooseItem("utf32.csv");

        // Fuel Price lands in pricePerLiter and Refuel Amount lands in paymentPrice.
        assertEquals("1500|60000|1000|2024-01-05|m", row("SELECT pricePerLiter, paymentPrice, totalMileage, paymentDate, memo FROM Payment WHERE car=" + blue.id));
    }

    @Test
    public void csvRowWithoutTheMemoCellImportsWithAnEmptyMemo() throws Exception {
        Car blue = car("Blue car", "22B2222");
        writeCsv("nomemo.csv", "Fuel Price,Refuel Amount,Odometer,Date,Place,Memo\n"
                + "1500,60000,1000,2024-01-05,Station\n1500,60000,1500,2024-01-15,Station,m\n");

        settingsRow(1, 1);
        chooseItem("nomemo.csv");

        assertEquals(2, refuels(blue).size());
        // The lowest-mileage row is the one missing its memo cell. "1000|" shows an empty memo,
        // not the "null" that the version 5 upgrade check reads.
        assertEquals("1000|", row("SELECT totalMileage, memo FROM Payment WHERE car=" + blue.id + " ORDER BY totalMileage"));
    }
}
