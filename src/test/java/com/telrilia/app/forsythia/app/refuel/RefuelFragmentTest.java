/*
 * Exercises the refuel tab of the main screen for one stored car, then runs the services that a
 * refuel starts. Entries go through fillIn as price per litre, total and odometer, and the tab
 * derives the missing amount and records place and price or volume statistics. The tab also starts
 * EcoService and BackupService; the test pulls their intents from the activity's started-service
 * queue and runs them with run until the service stops itself. Results are checked with SQL on the
 * app's tables and on the autosave files written to the story directory.
 */
package com.telrilia.app.forsythia.app.refuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.TextView;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.service.BackupService;
import com.telrilia.app.forsythia.service.EcoService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.CarSettings;
import unnamed.FileSystemUtils;
import unnamed.SingletonDatabaseManager;

/** Jobs 11-15, 46, 47: refuels entered on the refuel tab of the main screen, then eco and autosave. */
@RunWith(RobolectricTestRunner.class)
public class RefuelFragmentTest {
    private final Context context = context();
    private MainFragmentActivity activity;
    private Car car;

    @Rule public final TestRule fresh = freshApp();

    @Before
    public void openRefuelTab() {
        // The car is kept so tests can compare its id and read its per-car settings.
        car = car("Daily", "12A3456");
        activity = startOn(R.id.carRefuel);
    }

    /** A view of the refuel tab (the payment tab holds views with the same ids). */
    private android.view.View view(int id) {
        return tab(activity, RefuelFragment.class).getView().findViewById(id);
    }

    private void submit(String ppl, String total, String mileage) {
        // The second field holds the total price in price mode and the volume in litres in volume
        // mode.
        fillIn(tab(activity, RefuelFragment.class), R.id.btnInsertRefuel,
                new int[] {R.id.editPriceperLiter, R.id.editTotalPrice, R.id.editTotalMileage}, ppl, total, mileage);
    }

    /** Runs a started service as the system would, until its task stops it. */
    public static void run(Class<? extends Service> type, Intent intent) throws InterruptedException {
        // Creates the service and sends one start command; its task finishes off the main thread,
        // so the loop idles the main looper every 10 ms for up to 500 rounds (about 5 s) until the
        // service stops itself.
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private List<Intent> startedServices(Class<?> type) {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so a later call sees only services
        // started since then, and intents of other service types are dropped here as well.
        for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(type.getName())) intents.add(i);
        }
        return intents;
    }

    @Test
    public void priceModeComputesVolumeAndCountsPlaceAndPrice() {
        // The add-info button opens the extra fields, switches its label to "less" and stores the
        // extra input as this car's setting.
        view(R.id.btnAddInfo).performClick();
        assertEquals(context.getString(R.string.less), ((TextView) view(R.id.text_more_less)).getText().toString());
        assertTrue(CarSettings.getInstance(context).isAdditionalRefuel(car));
        ((TextView) view(R.id.editPlaceName)).setText("North Station");
        // In price mode, 60000 at 1500 per litre gives 60000 / 1500 = 40 litres, stored with item
        // 1 beside the price and the odometer.
        submit("1500", "60000", "12000");

        assertEquals(context.getString(R.string.messageSucessRefuel), ShadowToast.getTextOfLatestToast());
        assertEquals("1|40|60000|12000", row("select item, refuelVolume, paymentPrice, totalMileage from Payment"));
        assertEquals("North Station|1", row("select name, useCount from Place"));
        assertEquals("60000|1", row("select price, useCount from PriceUseStat"));
        assertEquals("", ((TextView) view(R.id.editTotalPrice)).getText().toString());
        // The refuel starts EcoService for this car, identified by the carId extra.
        assertEquals(car.id, startedServices(EcoService.class).get(0).getIntExtra("carId", 0));
    }

    @Test
    public void volumeModeComputesPrice() {
        view(R.id.btn_priceOrLiter).performClick();
        // Entry 1 of the input type list switches the tab to volume mode and relabels the total
        // field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.labelRefuelLiter), ((TextView) view(R.id.textTotal)).getText().toString());
        // Now 30 means litres, so the price is 1500 × 30 = 45000; the volume is counted in the
        // statistics, while PriceUseStat stays empty, which row reports as "".
        submit("1500", "30", "12000");

        assertEquals("45000|30", row("select paymentPrice, refuelVolume from Payment"));
        assertEquals("30|1", row("select volume, useCount from VolumeUseStat"));
        assertEquals("", row("select price from PriceUseStat"));
    }

    @Test
    public void emptyOdometerIsRefused() {
        // An empty odometer is refused with its validation toast before anything is stored.
        submit("1500", "60000", "");

        assertEquals(context.getString(R.string.validationPaymentTotalMileage), ShadowToast.getTextOfLatestToast());
        assertEquals("0", row("select count(*) from Payment"));
    }

    @Test
    public void lowerOdometerAsksBeforeSaving() {
        submit("1500", "60000", "12000");
        // Dating the second refuel a day later makes its 11000 km lower than the 12000 km of an
        // earlier refuel.
        view(R.id.btnRefuelDate).performClick();
        // A later day than the first refuel.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        submit("1500", "30000", "11000");

        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.validationRefuelOdometer), shadowOf(warning).getMessage().toString());
        // The warning holds back the save, so only the first refuel is stored until the positive
        // button is pressed.
        assertEquals("1", row("select count(*) from Payment"));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2", row("select count(*) from Payment"));
    }

    @Test
    public void ecoServiceWritesFullToFullEconomyForEachRefuelAfterTheFirst() throws Exception {
        // In full-to-full mode, each refuel's distance since the previous refuel is paired with
        // the litres that it added.
        CarSettings.getInstance(context).setFullToFull(car, true);
        submit("1500", "60000", "1000");
        submit("1500", "60000", "1500");
        submit("1500", "75000", "2000");
        submit("1500", "67500", "2500");
        // There is one EcoService start per refuel, and running only the last intent must still
        // yield a row for each refuel after the first.
        List<Intent> eco = startedServices(EcoService.class);
        assertEquals(4, eco.size());
        run(EcoService.class, eco.get(3));

        Cursor c = SingletonDatabaseManager.getInstance(context).getReadableDatabase()
                .rawQuery("select kpg, mileage, volume from Eco where car=? order by _id", new String[] {String.valueOf(car.id)});
        assertEquals(3, c.getCount());
        // The odometer readings 1000, 1500, 2000 and 2500 give 500 km each time; 60000/1500 = 40,
        // 75000/1500 = 50 and 67500/1500 = 45 litres give 12.5, 10 and about 11.11 km per litre.
        // The first refuel has no predecessor and gets no row.
        double[] expected = {500 / 40.0, 500 / 50.0, 500 / 45.0};
        for (double kpg : expected) {
            c.moveToNext();
            assertEquals(kpg, c.getDouble(0), 1e-6);
            assertEquals(500, c.getDouble(1), 1e-6);
        }
        c.close();
    }

    @Test
    public void autosaveKeepsTheNewestThreeFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = AppPreferences.storyDirectory;
        dir.mkdirs();
        // Removes autosaves left by earlier runs, so the count below sees only the files made
        // here.
        for (File old : FileSystemUtils.listFilesWithPrefix(dir, "Autosave12A3456")) old.delete();
        // Three older autosaves whose stamps rise in name order.
        for (String stamp : new String[] {"2001010900", "2002010900", "2003010900"}) {
            new File(dir, "Autosave12A3456_" + stamp + ".xls").createNewFile();
        }
        submit("1500", "60000", "12000");
        List<Intent> backups = startedServices(BackupService.class);
        // The refuel started the backup service with backupType 1, and that intent is run
        // unchanged.
        assertEquals(1, backups.get(0).getIntExtra("backupType", 0));
        run(BackupService.class, backups.get(0));

        File[] files = FileSystemUtils.listFilesWithPrefix(dir, "Autosave12A3456");
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) names[i] = files[i].getName();
        // There are still three files: writing the new one removed the oldest, and the other two
        // remain.
        assertEquals(3, names.length);
        // The test expects the listing sorted by name, so the oldest survivor comes first and the
        // file just written comes last.
        assertEquals("Autosave12A3456_2002010900.xls", names[0]);
        assertFalse(new File(dir, "Autosave12A3456_2001010900.xls").exists());
        jxl.Workbook book = jxl.Workbook.getWorkbook(new File(dir, names[2]));
        // jxl's getCell takes the column first, then the row: column 2 of row 1 holds the odometer
        // 12000 of the saved refuel.
        assertEquals("12000", book.getSheet(0).getCell(2, 1).getContents());
        book.close();
    }

    @Test
    public void autosaveForACarIdOfNoStoredCarStillStopsTheService() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppPreferences.storyDirectory.mkdirs();
        // car.id + 1 matches no stored car, and the service must still stop itself rather than
        // leave run waiting until it fails.
        run(BackupService.class, new Intent(context, BackupService.class).putExtra("carId", car.id + 1).putExtra("backupType", 1));
        // No file is written whose name would carry a null car number.
        assertEquals(0, FileSystemUtils.listFilesWithPrefix(AppPreferences.storyDirectory, "Autosavenull").length);
    }
}
