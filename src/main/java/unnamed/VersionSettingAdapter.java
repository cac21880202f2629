/*
 * Setting adapter whose first row shows "ver " followed by the app's version name as its subtitle.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("ViewConstructor")
public class VersionSettingAdapter extends SettingAdapter {

    public VersionSettingAdapter(Context context, String[] data) {
        super(context, data);
    }

    @Override
    public void bindRow(SettingCellHolder holder, int position) {
        if (position == 0) { // First entry shows the app version.
            // The text is "ver " plus the version name read through AppInstance.getVersionName for
            // this adapter's context.
            holder.subtitle.setText(new StringBuilder().append("ver ")
                    .append(AppInstance.getVersionName(getContext())));
        }
    }
}
