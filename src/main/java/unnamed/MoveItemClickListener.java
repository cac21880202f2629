/*
 * OK handler of the linked-payments dialog. It lists every other item's name and opens a pick list
 * whose choice is handled by the owner's move-target listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

class MoveItemClickListener implements DialogInterface.OnClickListener {
    final ItemManagementDialogs owner;
    private final Item item;

    MoveItemClickListener(ItemManagementDialogs dialogs, Item item) {
        owner = dialogs;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The same array goes to both the list and the listener, so a chosen index maps back to
        // the name that was shown.
        String[] moveTargetArray = owner.itemStore.getOtherItemNames(item).toArray(new String[0]);
        ConfirmDialog.showListDialog(owner.context, owner.context.getString(R.string.moveItem),
                moveTargetArray, owner.moveTargetListener(item, moveTargetArray));
    }
}
