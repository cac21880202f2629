/*
 * Appends the name of each Item row it receives to the caller's list, for
 * ItemRepository.getAllItemNames.
 */
package unnamed;

import com.telrilia.app.forsythia.model.Item;

import java.util.List;

class ItemNameListCollector extends RowHandler<Item> {
    final ItemRepository owner;
    private final List names;

    ItemNameListCollector(ItemRepository owner, List names) {
        this.owner = owner;
        this.names = names;
    }

    @Override
    public void handleRow(Item item) {
        names.add(item.name);
    }
}
