/*
 * Shows a two-row list, kilometer and mile, and sends the tapped position to DistanceItemListener,
 * which maps it to a stored unit string.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

class DistanceClickListener implements View.OnClickListener {

  private final UnitsDialog owner;

  DistanceClickListener(UnitsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ClickTracker.disableClickBriefly(view);

    BaseDialog dialog = new BaseDialog(owner.context);
    dialog.setPositiveVisibility(View.GONE);
    dialog.setBodyView(R.layout.dialog_listview_with_msg_layout);
    TextView message = (TextView) dialog.findViewById(R.id.message);
    message.setText(R.string.messageUnitDistance);
    // These labels are fixed English text, and only the position is used afterward. The row order
    // must stay in step with the switch in DistanceItemListener.
    String[] adapterItems = new String[]{"Kilometer", "Mile"};
    ListView listView = (ListView) dialog.findViewById(R.id.listView);
    listView.setAdapter(new ArrayAdapter<String>(owner.context,
        R.layout.simple_list_item, adapterItems));
    listView.setOnItemClickListener(owner.createDistanceItemListener(dialog));
    dialog.show();
  }

}
