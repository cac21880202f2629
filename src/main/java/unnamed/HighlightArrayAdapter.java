/*
 * An array adapter of strings that passes one highlight flag, shared by all rows, to the
 * subclass's getItemView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public abstract class HighlightArrayAdapter extends ArrayAdapter<String> {
    private boolean highlighted;

    protected HighlightArrayAdapter(Context context) {
        // Resource id 0 is used because getItemView builds the rows instead of ArrayAdapter
        // inflating them.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, highlighted);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent, boolean highlighted);

    /**
     * Affects rows drawn after the change; rows already drawn keep their look until they are
     * redrawn.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
