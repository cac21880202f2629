/*
 * True only for null or zero-length text; text made only of whitespace counts as non-empty.
 */
package unnamed;

public class StringUtil {
    public static boolean isNullOrEmpty(String text) {
        return text == null || "".equals(text);
    }
}
