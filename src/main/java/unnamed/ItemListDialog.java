/*
 * Title-less dialog listing items through a cursor adapter built for the given car, with an add
 * button and item taps handled by listeners the caller supplies. The item cursor is tied to the
 * window's focus and stop events.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

public class ItemListDialog extends Dialog {
  private ItemCursorAdapter itemAdapter;
  private ListView listView;
  private Button addButton;

  public ItemListDialog(Context context, Car car) {
    super(context);
    // Requested before setContentView, which Android requires for window features.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_item_listview_layout);
    itemAdapter = new ItemCursorAdapter(getContext(), car);
    listView = (ListView) findViewById(R.id.listView);
    addButton = (Button) findViewById(R.id.btn_new_item);
    listView.setAdapter(itemAdapter);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Runs on first display and on every later focus gain, so each return to this dialog reloads
      // the list.
      refreshItems();
    }
  }

  public void refreshItems() {
    ItemRepository repository = new ItemRepository(getContext());
    // changeCursor closes the previous cursor, so only the newest query stays open.
    itemAdapter.changeCursor(repository.queryItems());
  }

  /** Dismissing closes the last cursor; a new focus loads the items again. */
  @Override
  protected void onStop() {
    super.onStop();
    itemAdapter.changeCursor(null);
  }

  public void setTitleText(String text) {
    TextView titleView = (TextView) findViewById(R.id.label_dialog_title);
    titleView.setText(text);
  }

  // リストビューの項目をタップした際に、特別なアクションを実行する場合
  public void setItemClickListener(AdapterView.OnItemClickListener listener) {
    // Neither the list nor the add button has a handler until these setters are called, and
    // neither dismisses the dialog itself.
    listView.setOnItemClickListener(listener);
  }

  // ボタンを押した際に特別なアクションを実行する場合
  public void setAddButtonListener(View.OnClickListener listener) {
    addButton.setOnClickListener(listener);
  }
}
