/*
 * A checked exception that carries only a message; only subclasses or package code can construct
 * it.
 */
package unnamed;

public class ExpressionException extends Exception {

    protected ExpressionException(String message) {
        super(message);
    }
}
