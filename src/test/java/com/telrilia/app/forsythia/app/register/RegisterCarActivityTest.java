/*
 * Robolectric tests for car registration. On the photo path the test goes through the image-source
 * dialog and MediaPhotoActivity, answers the gallery request, then hands the result back to the
 * register screen before submitting the form. Robolectric does not run a started activity, so each
 * one is rebuilt by hand from the intent its shadow captured, and its result is fed back with
 * receiveResult. The database, the files directory, CarSettings and PriceStatRepository are then
 * read to check the stored car and its defaults. The validation tests check that a rejected form
 * shows a toast and stores nothing.
 */
package com.telrilia.app.forsythia.app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.media.MediaPhotoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.CarDao;
import unnamed.CarSettings;
import unnamed.FileSystemUtils;
import unnamed.PriceStatRepository;

/** Job 38/39: a car is registered from RegisterCarActivity, with a photo picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class RegisterCarActivityTest {
    private final Context context = context();

    @Rule public final TestRule fresh = freshApp();

    private RegisterCarActivity start() {
        // Built with a plain intent and no extras, since a new car has no id yet.
        return Robolectric.buildActivity(RegisterCarActivity.class, new Intent(context, RegisterCarActivity.class)).setup().get();
    }

    /** A picture that the "gallery" hands back. */
    static File writePng(File file) throws Exception {
        // A solid 40 by 30 image: its pixels do not matter, only that it decodes as a PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed before any activity reads the file, so all of its bytes are
        // written.
        out.close();
        return file;
    }

    @Test
    public void registersCarWithPhotoAndDefaults() throws Exception {
        RegisterCarActivity activity = start();

        // Tapping the car image opens a dialog of photo sources. Item 1 leads to a gallery
        // request, as the ACTION_GET_CONTENT check below shows.
        activity.findViewById(R.id.carImage).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPhotoActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The photo must come back under request code 3, the code the register screen started the
        // picker with.
        assertEquals(3, picker.requestCode);

        // MediaPhotoActivity is built from the captured intent, so it sees the extras the register
        // screen set.
        MediaPhotoActivity media = Robolectric.buildActivity(MediaPhotoActivity.class, picker.intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(media).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picked = writePng(new File(context.getFilesDir(), "picked.png"));
        // The gallery answers with a file Uri for the written PNG, and the media activity then
        // finishes with its own result.
        shadowOf(media).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(media.isFinishing());
        // The media activity's result code and intent are passed on unchanged, as the system would
        // deliver them.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(media).getResultCode(), shadowOf(media).getResultIntent());

        ((EditText) activity.findViewById(R.id.carName)).setText("Blue van");
        ((EditText) activity.findViewById(R.id.carNumber)).setText("56라7890");
        // Submitting the form stores the car with the name, the number and the picked photo.
        activity.findViewById(R.id.btnInsertCar).performClick();

        List<Car> cars = new CarDao(context).findAll();
        assertEquals(1, cars.size());
        Car car = cars.get(0);
        assertEquals("Blue van", car.name);
        assertEquals("56라7890", car.number);
        // The thumbnail is expected in FileSystemUtils' files directory, named after the car
        // number plus ".png", and it must not be empty.
        File thumbnail = new File(FileSystemUtils.getFilesDirectory(context), "56라7890.png");
        assertEquals(thumbnail.getAbsolutePath(), car.imagePath);
        assertTrue(thumbnail.length() > 0);
        // A new car gets the won as its currency unit and the default distance unit from
        // resources.
        assertEquals(context.getString(R.string.won), CarSettings.getInstance(context).getCurrencyUnit(car));
        assertEquals(context.getString(R.string.distanceUnitDefault), CarSettings.getInstance(context).getDistanceUnit(car));
        // After registration the car already has two recent refuel prices.
        assertEquals(2, new PriceStatRepository(context).getRecentPrices(Item.refuelItem(), car).size());
        assertEquals(context.getString(R.string.messageSuccessInsert), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNameShowsMessageAndSavesNothing() {
        RegisterCarActivity activity = start();

        ((EditText) activity.findViewById(R.id.carNumber)).setText("12AB");
        // The name is left empty while the number is valid.
        activity.findViewById(R.id.btnInsertCar).performClick();

        // The empty name is reported by toast, and the activity stays open so the user can fix it.
        assertEquals(context.getString(R.string.validationCarName), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new CarDao(context).count());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void numberOfRefusedCharactersOnlyAsksForNumber() {
        RegisterCarActivity activity = start();

        ((EditText) activity.findViewById(R.id.carName)).setText("Van");
        // The number filter drops text that is not word characters, spaces or hyphens.
        ((EditText) activity.findViewById(R.id.carNumber)).setText("#!");
        // The name is filled in, so the empty number is the only error left, and the number
        // message is the latest toast.
        activity.findViewById(R.id.btnInsertCar).performClick();

        assertEquals(context.getString(R.string.validationCarNumber), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new CarDao(context).count());
    }
}
