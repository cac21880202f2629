/*
 * Holds one item row's title and subtitle views, kept as the row's tag.
 */
package unnamed;

import android.widget.TextView;

public class ItemViewHolder {
    public TextView title;
    public TextView subtitle;
}
