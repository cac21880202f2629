/*
 * Backs a list of strings whose rows can be checked, with the selection held in the selected map.
 * select seeds the map, the listener from createItemClickListener toggles entries, getView redraws
 * each row's mark from the map, and getSelectedItems reads the entries back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CheckableListAdapter extends ArrayAdapter<String> {

  /**
   * Key and value are the same string, so the map works as a set, and rows with equal text are
   * checked or unchecked together.
   */
  HashMap<String, String> selected = new HashMap<String, String>();

  public CheckableListAdapter(Context context, List<String> items) {
    super(context, android.R.layout.simple_list_item_checked, items);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    view = super.getView(position, convertView, parent);

    // The cast relies on simple_list_item_checked supplying a CheckedTextView as the row view.
    CheckedTextView checkedItem = (CheckedTextView) view;
    checkedItem.setTextColor(Color.BLACK);

    String value = checkedItem.getText().toString();
    // A recycled row still carries its old check state, so the state is reset from the map on
    // every call.
    checkedItem.setChecked(selected.get(value) != null);

    return view;
  }

  public AdapterView.OnItemClickListener createItemClickListener() {
    return new CheckableItemClickListener(this);
  }

  public void select(String item) {
    selected.put(item, item);
  }

  public List<String> getSelectedItems() {
    List<String> items = new LinkedList<String>();
    // The order follows HashMap iteration, not the order of rows in the list.
    for (String item : selected.values()) {
      items.add(item);
    }

    return items;
  }

}
