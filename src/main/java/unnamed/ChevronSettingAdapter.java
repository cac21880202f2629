/*
 * Adapter for setting rows whose subtitle is always ">", independent of the row index.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("ViewConstructor")
public class ChevronSettingAdapter extends SettingAdapter {

    public ChevronSettingAdapter(Context context, String[] data) {
        super(context, data);
    }

    /**
     * Invoked last in SettingAdapter.getView, so this text replaces any recycled subtitle.
     */
    @Override
    public void bindRow(SettingCellHolder holder, int position) {
        holder.subtitle.setText(">");
    }
}
