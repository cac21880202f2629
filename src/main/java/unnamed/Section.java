/*
 * Holds one section's header title, its item adapter and the ListItemAdapter that owns it.
 */
package unnamed;

import android.widget.Adapter;

class Section {

    final ListItemAdapter owner;
    String title;

    Adapter adapter;

    Section(ListItemAdapter owner, String title, Adapter adapter) {
        this.owner = owner;
        this.title = title;
        this.adapter = adapter;
    }
}
