/*
 * An input filter that admits an edit only when all of the inserted text matches
 * KeyboardHelper.validNamePattern.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NameInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern pattern = Pattern.compile(KeyboardHelper.validNamePattern);
        Matcher matcher = pattern.matcher(source);

        // Rejects the whole insertion, so pasting a!b adds nothing, not ab.
        if (!matcher.matches()) {
            return "";
        }

        return source;
    }
}
