/*
 * Handles picking a target item from the move list. It looks the target up by name, counts the
 * source item's payments, and shows a confirmation titled with source and target. OK there runs
 * the owner's move-confirm listener, and Cancel only closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

class MoveTargetClickListener implements DialogInterface.OnClickListener {
    final ItemManagementDialogs owner;
    private final String[] names;
    private final Item item;

    MoveTargetClickListener(ItemManagementDialogs dialogs, String[] targetNames, Item item) {
        owner = dialogs;
        names = targetNames;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Index i comes from the list built from names, so it selects the name that was tapped.
        Item target = owner.itemStore.findItemByName(names[i]);
        int paymentCount = owner.paymentStore.countItemPayments(item.id);
        // Title example: moving "Oil" into "Filter" gives "Oil -> Filter".
        String summary = String.format("%s -> %s", item.name, target.name);
        // Format arguments in order: source name, payment count, target name, then the source name
        // again.
        String confirmMessage = String.format(owner.context.getString(R.string.messageMoveLinkedPayments), item.name, paymentCount, target.name, item.name);
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.context);
        dialog.setMessage(confirmMessage);
        dialog.setPositiveButton(android.R.string.ok, owner.moveConfirmListener(item, target));
        dialog.setNegativeButton(android.R.string.cancel, null);
        AlertDialog summaryDialog = dialog.create();
        summaryDialog.setTitle(summary);
        summaryDialog.show();
    }
}
