package unnamed;

/**
 * One piece of text; a node made without text, or with null or "", counts as empty.
 */
public class TextNode {
    private final String text;

    TextNode() {
        // A null text makes isEmpty true.
        this(null);
    }

    TextNode(String text) {
        this.text = text;
    }

    public boolean isEmpty() {
        return text == null || text.length() == 0;
    }

    @Override
    public String toString() {
        // Never returns null: an empty node prints as "".
        return isEmpty() ? "" : text;
    }
}
