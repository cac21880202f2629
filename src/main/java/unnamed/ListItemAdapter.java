/*
 * Joins several child adapters into one list, with a header row before each section's items. Every
 * position method walks the sections in order. It subtracts each section's size, its items plus
 * one header, until the position falls inside a section. Headers use view type 0, and each
 * section's item types are shifted past those of earlier sections.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListItemAdapter extends BaseAdapter {

    private static int headerViewType = 0;

    /**
     * Package-visible so SectionItemClickListener can map positions the same way.
     */
    List<Section> sections = new ArrayList<Section>();

    protected abstract View getHeaderView(String caption, int index, View convertView, ViewGroup parent);

    public void addSection(String title, Adapter adapter) {
        sections.add(new Section(this, title, adapter));
    }

    @Override
    public Object getItem(int position) {
        // Take sections A with 2 items and B with 3. Positions are then 0 for header A, 1-2 for
        // A's items, 3 for header B and 4-6 for B's items. A header position returns the Section
        // itself.
        for (Section section : sections) {
            if (position == 0) {
                return section;
            }

            int size = section.adapter.getCount() + 1;

            if (position < size) {
                return section.adapter.getItem(position - 1);
            }

            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;

        for (Section section : sections) {
            total += section.adapter.getCount() + 1;
        }

        return total;
    }

    @Override
    public int getViewTypeCount() {
        // One header type plus each child's types; children with 1 and 2 types give 4.
        int total = 1;

        for (Section section : sections) {
            total += section.adapter.getViewTypeCount();
        }

        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Item types start at 1. With those children, A's items are type 1 and B's are type 2 or
        // 3.
        int type = headerViewType + 1;

        for (Section section : sections) {
            if (position == 0) {
                return headerViewType;
            } else {
                int size = section.adapter.getCount() + 1;

                if (position < size) {
                    return type + section.adapter.getItemViewType(position - 1);
                }

                position -= size;
                type += section.adapter.getViewTypeCount();
            }
        }

        // Positions past the end yield -1.
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be selected or clicked.
        return getItemViewType(position) != headerViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;

        for (Section section : sections) {
            if (position == 0) {
                return getHeaderView(section.title, sectionIndex, convertView, parent);
            } else {
                int size = section.adapter.getCount() + 1;

                if (position < size) {
                    return section.adapter.getView(position - 1, convertView, parent);
                }

                position -= size;
            }

            sectionIndex++;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
