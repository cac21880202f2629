package com.telrilia.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.IdRes;
import unnamed.KeyboardHelper;
import unnamed.LayoutRes;
import unnamed.SearchBarListener;
import unnamed.SearchClickListener;
import unnamed.SearchRefreshRunnable;
import unnamed.SearchTextWatcher;
import unnamed.SearchTouchListener;

/**
 * Search field with a cancel button above a result list. The touch, text and click listeners in
 * the unnamed package drive it through the static accessors, so the screen that hosts it only
 * gives a SearchBarListener (to filter its data) and the adapter of the results.
 */
public class SearchBarController extends LinearLayout {
    private EditText searchField;
    private View cancelButton;
    private View searchListviewTitle;
    private ListView searchListview;

    /**
     * Does nothing until the host sets its own, so the listeners never meet a null.
     */
    private SearchBarListener searchBarListener = new SearchBarListener() {
    };
    /**
     * Null until setAdapter is called, and getAdapter returns that null.
     */
    private BaseAdapter adapter;
    /**
     * Last text passed to the listener; SearchTextWatcher compares against it to skip repeats.
     */
    private String searchText = "";

    public SearchBarController(Context context) {
        super(context);
        inflateLayout();
    }

    public SearchBarController(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views inside this LinearLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(getContext()).inflate(LayoutRes.search_bar_controller, this, true);

        searchField = (EditText) findViewById(IdRes.searchText);
        cancelButton = findViewById(IdRes.cancelButton);
        searchListviewTitle = findViewById(IdRes.searchListviewTitle);
        searchListview = (ListView) findViewById(IdRes.searchListview);

        // The listeners get this controller and reach its private state only through the static
        // accessors below.
        searchField.setOnTouchListener(new SearchTouchListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        cancelButton.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Replaces the no-op default. Later touch, text and click events go to this listener.
     */
    public void setSearchBarListener(SearchBarListener listener) {
        this.searchBarListener = listener;
    }

    /**
     * The result list shows this adapter; SearchRefreshRunnable redraws it.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        searchListview.setAdapter(adapter);
    }

    /**
     * For a host that filters off the UI thread: the list is redrawn on the UI thread.
     */
    public void refreshResults() {
        // post runs the runnable on the UI thread, whichever thread calls this.
        post(new SearchRefreshRunnable(this));
    }

    /**
     * Hides the results and the cancel button, and empties the field; emptying it tells the
     * listener "" so the host can drop its filter.
     */
    public void closeSearchBar() {
        // Results are hidden before the text is cleared. setText then fires SearchTextWatcher at
        // once, with the list already gone.
        setSearchActive(this, false);
        cancelButton.setVisibility(View.GONE);
        searchField.setText("");
        searchField.clearFocus();
        KeyboardHelper.hideKeyboard(getContext(), searchField);
    }

    public void showKeyboard() {
        searchField.requestFocus();
        // The field is focused first because the keyboard opens for the focused view.
        KeyboardHelper.showKeyboardDelayed(getContext(), searchField);
    }

    public static SearchBarListener getSearchBarListener(SearchBarController controller) {
        return controller.searchBarListener;
    }

    public static BaseAdapter getAdapter(SearchBarController controller) {
        return controller.adapter;
    }

    public static String getSearchText(SearchBarController controller) {
        return controller.searchText;
    }

    public static void setSearchText(SearchBarController controller, String text) {
        // Only the remembered text changes. The field keeps its own content.
        controller.searchText = text;
    }

    /**
     * An active search shows the result list under its title.
     */
    public static void setSearchActive(SearchBarController controller, boolean active) {
        // The title and the list always change visibility together.
        int visibility = active ? View.VISIBLE : View.GONE;
        controller.searchListviewTitle.setVisibility(visibility);
        controller.searchListview.setVisibility(visibility);
    }

    public static View getCancelButton(SearchBarController controller) {
        return controller.cancelButton;
    }
}
