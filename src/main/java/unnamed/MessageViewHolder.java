/*
 * Caches the title view of one message row as the row's tag.
 */
package unnamed;

import android.widget.TextView;

class MessageViewHolder {
    public TextView title;
}
