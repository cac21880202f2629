package unnamed;

import java.util.Date;

/**
 * A cell that exposes a Date value through getDate.
 */
public interface DateCell extends Cell {

    /**
     * @return The date of this cell.
     */
    Date getDate();
}
