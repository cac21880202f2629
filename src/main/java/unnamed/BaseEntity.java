/*
 * Base of persisted entities; id holds the row's _id value.
 */
package unnamed;

public abstract class BaseEntity {
	
	/**
	 * 고유번호
	 */
	public int id;
}
