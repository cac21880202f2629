/*
 * View holder storing a setting row's title and subtitle views.
 */
package unnamed;

import android.widget.TextView;

class SettingCellHolder {
    public TextView title;
    public TextView subtitle;
}
