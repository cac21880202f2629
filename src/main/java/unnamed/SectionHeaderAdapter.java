/*
 * Supplies the header rows of the sectioned settings list, showing each caption in a TextView from
 * the listview_section_header layout.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

public class SectionHeaderAdapter extends ListItemAdapter {

    private Activity activity;

    public SectionHeaderAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {

        TextView textView;
        View view;

        // A recycled view is reused and only its text is replaced. A new one is inflated, without
        // a parent, only when there is nothing to reuse.
        if (convertView == null) {
            view = activity.getLayoutInflater().inflate(
                    R.layout.listview_section_header, null);
            textView = (TextView) view.findViewById(R.id.text1);
        } else {
            view = convertView;
            textView = (TextView) view.findViewById(R.id.text1);
        }

        textView.setText(caption);

        return view;
    }

}
