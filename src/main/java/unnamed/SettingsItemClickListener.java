/*
 * Turns a tap in the sectioned settings list into a fragment action, using the section and the
 * position within it. Section 0 runs a backup action, section 1 opens a unit option, and any other
 * section does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener extends SectionItemClickListener {

    final SettingsFragment fragment;

    SettingsItemClickListener(SettingsFragment fragment, ListItemAdapter adapter) {
        super(adapter);
        this.fragment = fragment;
    }

    @Override
    public void onSectionItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

        switch (section) {

            case 0: // backup items
                fragment.performBackupAction(position);
                break;

            case 1: // unit options
                fragment.openUnitOption(position);
                break;
            default:
                break;
        }
    }
}
