/*
 * Robolectric test of the search bar. Tapping its field shows the cancel button and the result
 * list. Each text change goes to the host's SearchBarListener, which here refilters an
 * ArrayAdapter, and cancel hides both views again. The listener writes every call into events, so
 * the test can check their order and that a repeated text is dropped. Filtering is done by the
 * host: the bar only passes the text on and, on cancel, clears the field.
 */
package com.telrilia.view.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.IdRes;
import unnamed.SearchBarListener;

/** Job 57: typing in the bar filters the host's list through its listener; cancel closes the bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarControllerTest {
    /**
     * The adapter gets a copy of this list, because Arrays.asList is fixed-size and the adapter's
     * clear and add need a list that can be resized.
     */
    private final List<String> items = Arrays.asList("Oil", "Tyres", "Oil filter");
    private final List<String> events = new ArrayList<String>();

    @Test
    public void typingFiltersAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBarController bar = new SearchBarController(activity);
        activity.setContentView(bar);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>(items));
        bar.setAdapter(adapter);
        bar.setSearchBarListener(new SearchBarListener() {
            @Override
            public void onSearchTextChanged(String text) {
                events.add("text " + text);
                adapter.clear();
                for (String item : items) {
                    // A case-insensitive substring match: "oil" keeps "Oil" and "Oil filter", so
                    // the count is 2.
                    if (item.toLowerCase().contains(text.toLowerCase())) {
                        adapter.add(item);
                    }
                }
            }

            @Override
            public void onSearchClosed(View button) {
                events.add("closed");
            }
        });
        EditText field = (EditText) bar.findViewById(IdRes.searchText);
        View cancel = bar.findViewById(IdRes.cancelButton);

        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP inside the field is enough to open the bar.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(IdRes.searchListview).getVisibility());

        field.setText("oil");
        field.setText("oil"); // the same text again is not passed on
        assertEquals(2, adapter.getCount());

        cancel.performClick();
        // Clearing the field on cancel first sends an empty text, and only then the close call.
        assertEquals(Arrays.asList("text oil", "text ", "closed"), events);
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(View.GONE, bar.findViewById(IdRes.searchListview).getVisibility());
        // Empty text matches every item, so all three are back in the adapter.
        assertEquals(3, adapter.getCount());
        assertTrue(field.getText().length() == 0);
    }
}
