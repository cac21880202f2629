package unnamed;

/**
 * A text held in one node; subclasses choose the node type through the factory methods, so the
 * node is made by the subclass while this class keeps it.
 */
public abstract class AbstractText {
    private final TextNode node;

    public AbstractText() {
        // Called from the constructor before subclass fields are set, so createNode must not rely
        // on the subclass's own fields.
        node = createNode();
    }

    public AbstractText(String text) {
        node = createNode(text);
    }

    /**
     * The node's text, or an empty string for an empty text.
     */
    @Override
    public String toString() {
        return node.toString();
    }

    protected abstract TextNode createNode();

    protected abstract TextNode createNode(String text);
}
