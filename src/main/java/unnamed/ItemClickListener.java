/*
 * Opens the details of the tapped item row. The item is found by the title text stored in the
 * row's ItemViewHolder, so the lookup depends on item names.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemManagementDialogs owner;

    ItemClickListener(ItemManagementDialogs itemManagementDialogs) {
        owner = itemManagementDialogs;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        owner.showItemDetails(holder.title.getText().toString());
    }
}
