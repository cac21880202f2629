/*
 * Per-row callback for PersistenceUtil.readInto. readInto builds each entity from the subclass's
 * type argument via getEntityClass and delivers it through dispatchRow to handleRow.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;

/**
 * Abstract RowHandler for Data Entity
 */
public abstract class RowHandler<T extends BaseEntity> {

	@SuppressWarnings("unchecked")
	final Class<T> getEntityClass() {
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	final void dispatchRow(BaseEntity entity) {
		@SuppressWarnings("unchecked")
		final T row = (T) entity;
		handleRow(row);
	}

	public abstract void handleRow(T entity);

}
