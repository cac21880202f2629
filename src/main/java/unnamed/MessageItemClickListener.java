/*
 * Reacts to a tapped maintenance message according to its data. A message carrying "itemId" opens
 * a plain alert and stays in the list. One carrying "noticeLink" is removed from the adapter and
 * from MaintenanceNotifier before a dialog shows its contents. A message with neither key does
 * nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.telrilia.app.forsythia.R;
import com.telrilia.message.Message;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final InformationPagerFragment owner;

    MessageItemClickListener(InformationPagerFragment informationPagerFragment) {
        owner = informationPagerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Message message = owner.messageAdapter.getItem(position);
        String noticeLink = message.getData("noticeLink");

        // itemId takes priority when a message carries both keys.
        if (message.getData("itemId") != null) {
            ConfirmDialog.showAlert(owner.getActivity(), message.contents);
        } else if (noticeLink != null) {
            owner.messageAdapter.removeMessage(position);
            MaintenanceNotifier.deleteMessage(message);

            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            builder.setMessage(message.contents);
            if ("".equals(noticeLink)) {
                builder.setPositiveButton(android.R.string.ok, null);
            } else if (noticeLink.startsWith("market://")) {
                builder.setPositiveButton(R.string.upgrade, owner.openLinkListener(noticeLink));
                builder.setNegativeButton(android.R.string.cancel, null);
            } else {
                builder.setPositiveButton(android.R.string.ok, owner.openLinkListener(noticeLink));
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            AlertDialog dialog = builder.create();
            dialog.setTitle(R.string.app_name);
            dialog.show();
        }
    }
}
