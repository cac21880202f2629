/*
 * A runnable that asks the input method manager to show the soft keyboard for one EditText;
 * KeyboardHelper posts it after a 100 ms delay.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {

    private final Context context;

    private final EditText editText;

    ShowKeyboardRunnable(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void run() {
        // Looks up the manager from the stored context at run time.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT: the keyboard is requested implicitly rather than forced.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
