/*
 * Opens the item selection dialog, built from a fresh option list on each click; its clicks go to
 * an ItemDialogListener holding that same array.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.telrilia.app.forsythia.R;

class ItemListButtonListener  implements View.OnClickListener {
    final StatisticsHostFragment fragment;

    ItemListButtonListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        final String[] options = fragment.getItemOptions();
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

        builder.setTitle(fragment.getString(R.string.selectItem));
        builder.setItems(options, fragment.createItemDialogListener(options));
        // Dismissing the dialog without a choice still refreshes statistics through the cancel
        // listener.
        builder.setOnCancelListener(fragment.createCancelListener());

        AlertDialog dialog = builder.create();
        dialog.show();

        // Sets the list height to six and a half times the first row's measured height.
        fragment.fixListHeight(dialog.getListView());
    }
}
