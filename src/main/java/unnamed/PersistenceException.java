/*
 * Unchecked error raised when a column annotation declares no SQL type.
 */
package unnamed;

public class PersistenceException extends RuntimeException {

	public PersistenceException() {
	}

	public PersistenceException(String msg) {
		super(msg);
	}
}
