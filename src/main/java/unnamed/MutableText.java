/*
 * A text type whose createNode hooks supply MutableTextNode instances; its toString only delegates
 * to AbstractText.
 */
package unnamed;

public final class MutableText extends AbstractText {
    public MutableText() {
        super();
    }

    public MutableText(String text) {
        super(text);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    protected TextNode createNode() {
        return new MutableTextNode();
    }

    /**
     * This variant seeds the new node with the given text.
     */
    @Override
    protected TextNode createNode(String text) {
        return new MutableTextNode(text);
    }
}
