package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of a statistics row, and the id of the record the row was bound from, so a row
 * tap can reload that payment, economy record or refuel.
 */
public class StatisticsCellHolder {
    /**
     * Set when the row is bound; a reused holder must get the new record's id along with its
     * views.
     */
    public int id;
    public ImageView thumb;
    public TextView title;
    public TextView date;
    public TextView money;
    public TextView mileage;
    public TextView pricePerLiter;
    public TextView memo;
}
