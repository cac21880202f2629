/*
 * Toggles a row's checkmark when tapped and keeps the owning adapter's selected map in step with
 * it, so CheckableListAdapter.getView can restore the mark when the row view is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

class CheckableItemClickListener implements AdapterView.OnItemClickListener {
  final CheckableListAdapter owner;

  CheckableItemClickListener(CheckableListAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    CheckedTextView checkedView = (CheckedTextView) view;
    String item = owner.getItem(position);
    // The view's own check state decides which way to flip. The item text is the map key, so rows
    // with equal text share one entry.
    if (checkedView.isChecked()) {
      checkedView.setChecked(false);
      owner.selected.remove(item);
    } else {
      checkedView.setChecked(true);
      owner.selected.put(item, item);
    }
  }
}
