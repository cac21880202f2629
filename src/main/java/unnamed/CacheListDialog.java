/*
 * Shows a checkable list of the given strings in a dialog, pre-checking every entry saved under
 * the "cacheItems" setting. saveSelectedItems writes the current checked set back to that same
 * setting and returns it.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

import com.telrilia.app.forsythia.R;

import java.util.List;

public class CacheListDialog extends BaseDialog {

    private CheckableListAdapter adapter;

    public CacheListDialog(Context context, List<String> itemList) {
        super(context);
        setBodyView(R.layout.dialog_listview_layout);
        adapter = new CheckableListAdapter(getContext(), itemList);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // The adapter supplies its own click listener, so tapping a row toggles the adapter's
        // selection state.
        listView.setOnItemClickListener(adapter.createItemClickListener());
        List<String> cacheItems = SettingsStore.openDefault(getContext()).getStringList("cacheItems");
        // Saved names are applied only after the adapter exists and is attached.
        for (String cacheItem : cacheItems) {
            adapter.select(cacheItem);
        }
    }

    public List<String> saveSelectedItems() {
        List<String> selectedItems = adapter.getSelectedItems();
        SettingsStore.openDefault(getContext()).putStringList("cacheItems", selectedItems);
        return selectedItems;
    }
}
