package com.telrilia.app.forsythia.view.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 56: the toolbar hides while its parent is shorter than at first (the soft keyboard is up). */
@RunWith(RobolectricTestRunner.class)
public class MoneyToolbarTest {

    /** Two passes, as a window does: the toolbar reads the height its parent had on the last pass. */
    private static void layout(View parent, int height) {
        for (int i = 0; i < 2; i++) {
            parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 480, height);
        }
    }

    @Test
    public void hiddenWhileParentShrinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        MoneyToolbar toolbar = new MoneyToolbar(activity);
        parent.addView(toolbar);
        View bar = toolbar.getChildAt(0);

        layout(parent, 1200);
        assertEquals(View.VISIBLE, bar.getVisibility());
        layout(parent, 900);
        assertEquals(View.GONE, bar.getVisibility());
        layout(parent, 1200);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
