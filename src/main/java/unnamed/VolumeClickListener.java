/*
 * Shows a two-row list, liter and gallon, and sends the tapped position to VolumeItemListener,
 * which maps it to a stored unit string.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

class VolumeClickListener implements View.OnClickListener {

  private final UnitsDialog owner;

  VolumeClickListener(UnitsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ClickTracker.disableClickBriefly(view);

    BaseDialog dialog = new BaseDialog(owner.context);
    dialog.setPositiveVisibility(View.GONE);
    dialog.setBodyView(R.layout.dialog_listview_with_msg_layout);
    TextView message = (TextView) dialog.findViewById(R.id.message);
    message.setText(R.string.messageUnitVolume);
    // These labels are fixed English text, and only the position is used afterward. The row order
    // must stay in step with the switch in VolumeItemListener.
    String[] adapterItems = new String[]{"Liter", "Gallon"};
    ListView listView = (ListView) dialog.findViewById(R.id.listView);
    listView.setAdapter(new ArrayAdapter<String>(owner.context,
        R.layout.simple_list_item, adapterItems));
    listView.setOnItemClickListener(owner.createVolumeItemListener(dialog));
    dialog.show();

  }

}
