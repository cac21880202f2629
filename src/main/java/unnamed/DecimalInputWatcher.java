/*
 * Rewrites an EditText after each change so it stays a locale-formatted decimal with grouping
 * separators and at most three decimals, keeping the cursor near where the user typed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputWatcher implements TextWatcher {
  private EditText editText;

  public DecimalInputWatcher(EditText t) {
    editText = t;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // do nothing
  }

  @Override
  public void afterTextChanged(Editable s) {
    // do nothing
  }

  // 本メソッドの処理後にEditText値が変化するため、イベントループが発生しないようにリスナーを解除する
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (editText.length() == 0) {
      return;
    }
    editText.removeTextChangedListener(this);
    // 数字以外を入力した場合、小数点に置き換える
    if (!("0123456789" + PriceFormatter.getDefaultDecimalSeparator())
        .contains(s.subSequence(s.length() - 1, s.length()))) {
      AppLog.debug(this, s.subSequence(s.length() - 1, s.length())
          + " -> " + PriceFormatter.getDefaultDecimalSeparator());
      // Only the last character is tested; with a comma as decimal separator, typing 12. becomes
      // 12, before normalizing.
      s = s.subSequence(0, s.length() - 1) + PriceFormatter.getDefaultDecimalSeparator();
    }
    // 桁区切り文字を追加する（例：1000 → 1,000）
    // 小数点以下最大3桁まで表現し、末尾の「0」は残しておく（例：12.300 → 12.300）
    String str = PriceFormatter.normalize(s.toString());
    // テキスト表示のため、カーソル位置を調整する
    int idx = editText.getSelectionStart();
    // The cursor shifts by the change in grouping-separator count: 1000 with the cursor at 4
    // becomes 1,000, which splits into two parts instead of one, so the cursor moves to 5.
    idx += str.split("\\" + PriceFormatter.getDefaultGroupingSeparator()).length
        - s.toString().split("\\" + PriceFormatter.getDefaultGroupingSeparator()).length;
    // テキスト表示を変更する
    editText.setText(str);
    idx = Math.max(0, idx);
    idx = Math.min(editText.length(), idx);
    // 小数点のみ入力した場合
    if (s.toString().equals(PriceFormatter.getDefaultDecimalSeparator())) {
      str = "0" + PriceFormatter.getDefaultDecimalSeparator();
      // カーソルを2文字目の後ろに置く
      idx = 2;
    }
    // When only the separator was typed, normalize has set the text to 0 followed by the
    // separator, so index 2 puts the cursor at its end.
    editText.setSelection(idx);
    // リスナーを設定し直す
    editText.addTextChangedListener(this);
  }
}
