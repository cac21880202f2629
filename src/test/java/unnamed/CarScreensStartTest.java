package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.register.EditCarActivity;
import com.telrilia.app.forsythia.app.register.RegisterCarActivity;
import com.telrilia.app.forsythia.model.Car;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 8, starting side: the info page's car image opens the editor, the last page's opens registration. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensStartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void openDatabase() {
        // Connections left open by an earlier test would still point at its database.
        SingletonDatabaseManager.getInstance(context).closeDatabases();
        SingletonDatabaseManager.getInstance(context).setDatabaseHelper(new CarStoryOpenHelper(context));
    }

    @After
    public void closeDatabase() {
        SingletonDatabaseManager.getInstance(context).close2();
    }

    @Test
    public void carImageOpensEditorAndRegisterPageOpensRegistration() {
        Car car = new Car();
        car.name = "Van";
        car.number = "12A3456";
        car.id = new CarCatalog(context).getCarId(car);
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        InformationPagerFragment pager = (InformationPagerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(InformationPagerFragment.class.getName());

        click(pager.pageRefs.get(0).get());
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditCarActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(car.id, edit.intent.getIntExtra("carId", 0));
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
