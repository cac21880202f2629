/*
 * Row callback that appends each refuel to a caller-owned list, used by RefuelDao.listRange.
 */
package unnamed;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;

import java.util.List;

class RefuelListCollector extends RowHandler<Refuel> {

	private final List results;
	final RefuelDao owner;
	RefuelListCollector(final RefuelDao owner, final List results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void handleRow(final Refuel row) {
		// Rows are added in cursor order, so the list keeps the query's sort.
		results.add(row);
	}
}
