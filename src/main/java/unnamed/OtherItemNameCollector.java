/*
 * Appends the name of each Item row it receives to the caller's list, for
 * ItemRepository.getOtherItemNames.
 */
package unnamed;

import com.telrilia.app.forsythia.model.Item;

import java.util.List;

class OtherItemNameCollector extends RowHandler<Item> {
    final ItemRepository owner;
    private final List names;

    OtherItemNameCollector(ItemRepository owner, List names) {
        this.owner = owner;
        this.names = names;
    }

    @Override
    public void handleRow(Item item) {
        names.add(item.name);
    }
}
