/*
 * BaseDialog whose body holds a two-column table, filled row by row with a value on the left and
 * its label on the right.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

public class InfoTableDialog extends BaseDialog {

  private TableLayout table;

  /**
   * This initializer runs after BaseDialog's constructor has set the content view, so the body
   * layout already exists to be found.
   */
  private LinearLayout container = getBodyLayout();

  public InfoTableDialog(Context context) {
    super(context);
    table = new TableLayout(context);
    // Column 1 holds the labels; letting it shrink makes long labels wrap instead of pushing the
    // table wider than the dialog.
    table.setColumnShrinkable(1, true);
    table.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
    // setBodyView clears the body's children, so calling it on this dialog would remove this
    // table.
    container.addView(table);
  }

  // 情報テーブルに1行分の情報を追加する
  public void addRow(String value, String title) {
    // TableRowの生成
    TableRow row = new TableRow(getContext());
    row.setPadding(10, 10, 0, 0);
    TableRow.LayoutParams params = new TableRow.LayoutParams(
        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
    row.setLayoutParams(params);
    // 値のTextView追加
    TextView valView = createValueView(value);
    params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0f);
    row.addView(valView, params);
    // 項目名のTextView追加
    TextView titleView = createTitleView(title);
    // Weight 1 gives the label column all remaining width while the value column keeps its natural
    // size.
    params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1f);
    params.setMargins(40, 0, 0, 0);
    row.addView(titleView,  params);
    // TableLayoutに追加
    table.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
  }

  // 値のTextViewを生成する
  public TextView createValueView(String value) {
    TextView valueView = new TextView(getContext());
    valueView.setTextAppearance(getContext(), R.style.brownValueText);
    valueView.setText(value);
    return valueView;
  }

  // 項目名のTextViewを生成する
  public TextView createTitleView(String title) {
    TextView titleView = new TextView(getContext());
    titleView.setTextAppearance(getContext(), R.style.brownTitleText);
    titleView.setText(title);
    return titleView;
  }
}
