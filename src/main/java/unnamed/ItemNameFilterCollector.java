package unnamed;

import com.telrilia.app.forsythia.model.Item;

import java.util.List;

/**
 * Collects names from a pre-filtered cursor; the filtering is done by the query, not by this
 * handler.
 */
class ItemNameFilterCollector extends RowHandler<Item> {
    final ItemRepository owner;
    private final List names;

    ItemNameFilterCollector(ItemRepository owner, List names) {
        this.owner = owner;
        this.names = names;
    }

    @Override
    public void handleRow(Item item) {
        names.add(item.name);
    }
}
