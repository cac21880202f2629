/*
 * Opens the stored link with an ACTION_VIEW intent when the dialog button is pressed, starting it
 * through the owning fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenLinkClickListener implements DialogInterface.OnClickListener {
    final InformationPagerFragment owner;

    private final String link;

    OpenLinkClickListener(InformationPagerFragment informationPagerFragment, String link) {
        owner = informationPagerFragment;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        owner.startActivity(intent);
    }
}
