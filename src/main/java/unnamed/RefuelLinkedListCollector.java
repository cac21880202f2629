/*
 * Row callback that appends each refuel it is given to a shared LinkedList, used by
 * RefuelDao.listForEco.
 */
package unnamed;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;

import java.util.LinkedList;

class RefuelLinkedListCollector extends RowHandler<Refuel> {

	/**
	 * The list is owned by the caller, which reads it after the cursor has been walked.
	 */
	private final LinkedList results;
	final RefuelDao owner;
	RefuelLinkedListCollector(final RefuelDao owner, final LinkedList results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void handleRow(final Refuel row) {
		results.add(row);
	}
}
