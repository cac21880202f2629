/*
 * Base list adapter for setting rows. getView reuses or inflates a row with title and subtitle,
 * sets the title from the array and the subtitle color to gray, then lets the subclass's bindRow
 * fill in the subtitle.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

public abstract class SettingAdapter extends ArrayAdapter<String> {

    /**
     * The same array handed to ArrayAdapter; titles are read from it by position.
     */
    String[] items;

    public SettingAdapter(Context context, String[] items) {
        // Resource id 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's.
        super(context, 0, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        SettingCellHolder holder;

        // A recycled view is reused only if its tag is a SettingCellHolder; anything else is
        // re-inflated.
        if (view != null && view.getTag() instanceof SettingCellHolder) {
            holder = (SettingCellHolder) view.getTag();
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.listview_setting_cell, null);
            holder = new SettingCellHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            view.setTag(holder);
        }

        holder.title.setText(items[position]);
        // The color is reset on every bind so a reused row never keeps another color.
        holder.subtitle.setTextColor(getContext().getResources().getColor(R.color.gray));

        // bindRow runs last, after the shared setup, so subclasses can override the subtitle.
        this.bindRow(holder, position);

        return view;
    }

    public abstract void bindRow(SettingCellHolder holder, int position);
}
