/*
 * Appends each Item row it is handed to the caller's list, which ItemRepository.getAlarmItems
 * fills through PersistenceUtil.readInto.
 */
package unnamed;

import com.telrilia.app.forsythia.model.Item;

import java.util.List;

class AlarmItemCollector extends RowHandler<Item> {
    final ItemRepository owner;
    private final List items;

    AlarmItemCollector(ItemRepository owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void handleRow(Item item) {
        items.add(item);
    }
}
