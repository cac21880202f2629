/*
 * A TextNode subclass that only this package can construct, whose isEmpty override only delegates.
 */
package unnamed;

public class MutableTextNode extends TextNode {

    MutableTextNode() {
        super();
    }

    MutableTextNode(String text) {
        super(text);
    }

    @Override
    public boolean isEmpty() {

        return super.isEmpty();
    }
}
