/*
 * A click listener that turns a flat ListItemAdapter position into a section index and a position
 * within that section. It walks the sections the same way the adapter does.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public abstract class SectionItemClickListener implements AdapterView.OnItemClickListener {

    private ListItemAdapter adapter;

    public abstract void onSectionItemClick(AdapterView<?> parent, View view, int sectionIndex, int position, long id);

    public SectionItemClickListener(ListItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int sectionIndex = 0;

        // Take sections of 2 and 3 items. Flat position 5 passes the first section (size 3) and
        // leaves 2, so it reports section 1, position 1. Positions past the end report nothing.
        for (Section section : adapter.sections) {
            int size = section.adapter.getCount() + 1;

            // A header reports position 0 within its section.
            if (position == 0) {
                // A section title was clicked
                onSectionItemClick(parent, view, sectionIndex, position, id);
                break;
            }

            if (position < size) {
                // Make the position relative to the section's adapter
                position--;
                onSectionItemClick(parent, view, sectionIndex, position, id);

                break;
            }

            position -= size;
            sectionIndex++;
        }
    }
}
