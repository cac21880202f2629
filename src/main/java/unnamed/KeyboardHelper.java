package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {
    /**
     * The whole name must be word characters, whitespace or hyphens, with at least one character.
     * (?U) makes the classes Unicode on the JVM too, as they always are on Android (Hangul plates).
     */
    public static String validNamePattern = "(?U)^[\\w\\s-]+$";
    public static String invalidNameChars = "(?U)[^\\w^\\s^-]+";

    /**
     * The Handler posts 100 ms later on the calling thread's looper, so that thread must have one.
     */
    public static void showKeyboardDelayed(final Context context, final EditText editText) {
        Handler handler = new Handler();
        handler.postDelayed(new ShowKeyboardRunnable(context, editText), 100);
    }

    public static void hideKeyboard(Context context, View view) {
        // A null view is ignored.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static InputFilter createNameFilter() {
        return new NameInputFilter();
    }
}
