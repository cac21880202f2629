/*
 * Handles a tap on an item's delete control. If payments reference the item, the user sees how
 * many and the OK button leads on to moving them to another item. Otherwise a plain delete
 * confirmation opens. Both follow-up listeners come from the shared ItemManagementDialogs owner.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

class DeleteItemClickListener implements View.OnClickListener {
    final ItemManagementDialogs owner;
    private final Item item;

    DeleteItemClickListener(ItemManagementDialogs dialogs, Item item) {
        owner = dialogs;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        int paymentCount = owner.paymentStore.countItemPayments(item.id);
        // Any linked payment, even one, takes the move path instead of the direct delete
        // confirmation.
        if (paymentCount > 0) {
            // The message resource is formatted with the payment count, for example 3 gives its
            // text with 3 filled in.
            String deleteConfirmMessage = String.format(owner.context.getString(R.string.messageDeleteLinkedPayments), paymentCount);
            AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
            dialog.setMessage(deleteConfirmMessage);
            dialog.setPositiveButton(android.R.string.ok, owner.moveItemListener(item));
            AlertDialog deleteDialog = dialog.create();
            deleteDialog.setTitle(item.name);
            deleteDialog.show();
        } else {
            String deleteConfirmMessage = String.format(owner.context.getString(R.string.messageDelete), item.name);
            ConfirmDialog.showConfirmDialog(owner.context, deleteConfirmMessage, owner.confirmDeleteListener(item), null);
        }
    }
}
