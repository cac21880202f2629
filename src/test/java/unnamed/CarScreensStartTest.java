/*
 * Checks the two car-image taps on the info tab's pager when one car is saved. On the car's page
 * the tap starts EditCarActivity for a result, with the car's id under "carId". On the page after
 * it the tap starts RegisterCarActivity for a result. Each start is read back from the activity
 * shadow, and its request code is compared after masking.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.support.v4.app.Fragment;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.register.EditCarActivity;
import com.telrilia.app.forsythia.app.register.RegisterCarActivity;
import com.telrilia.app.forsythia.model.Car;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 8, starting side: the info page's car image opens the editor, the last page's opens registration. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensStartTest {
    @Rule public final TestRule fresh = freshApp();

    @Test
    public void carImageOpensEditorAndRegisterPageOpensRegistration() {
        Car car = car("Van", "12A3456");
        MainFragmentActivity activity = start();
        InformationPagerFragment pager = tab(activity, InformationPagerFragment.class);

        click(pager.pageRefs.get(0).get());
        // Each call takes the next recorded start, so the call below sees the registration rather
        // than this edit again.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditCarActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(car.id, edit.intent.getIntExtra("carId", 0));
        // The mask keeps the low 16 bits, which is where the support library leaves a fragment's
        // own request code after putting its fragment index above them.
        assertEquals(11712, edit.requestCode & 0xffff);

        click(pager.pageRefs.get(1).get());
        ShadowActivity.IntentForResult register = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegisterCarActivity.class.getName(), register.intent.getComponent().getClassName());
        assertEquals(13021, register.requestCode & 0xffff);
    }

    private static void click(Fragment page) {
        page.getView().findViewById(R.id.carImage).performClick();
    }
}
