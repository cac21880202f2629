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

    /** Two passes: the toolbar reads the height that its parent had after the previous pass. */
    private static void layout(MoneyToolbar toolbar, int height) {
        View parent = (View) toolbar.getParent();
        for (int i = 0; i < 2; i++) {
            // Forces the toolbar to be measured again even when the parent's size has not changed.
            toolbar.requestLayout();
            // Exact specs, so the parent takes exactly 480 × height.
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
        // Child 0 is the part that is hidden and shown.
        View bar = toolbar.getChildAt(0);

        // The first height, 1200, is the reference. 900 is shorter, so the bar hides, and it shows
        // again back at 1200.
        layout(toolbar, 1200);
        assertEquals(View.VISIBLE, bar.getVisibility());
        layout(toolbar, 900);
        assertEquals(View.GONE, bar.getVisibility());
        layout(toolbar, 1200);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
