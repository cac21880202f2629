/*
 * Binds statistics rows from whichever cursor the owning fragment supplies, drawing each row in
 * one of three ways picked by the current StatisticsMode. SimpleCursorAdapter gets no column
 * mapping. Each bind method converts the row with PersistenceUtil.cursorToEntity and fills the
 * cached views itself. ItemClickHandler later reads the id written to the holder, so each mode
 * stores the id of the entity it shows.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.app.statistics.dto.StatisticsItem;
import com.telrilia.app.forsythia.model.Eco;

public class StatisticsListAdapter extends SimpleCursorAdapter {
    /**
     * Read on every bind, so it has to be set before a cursor of the matching shape is swapped in.
     */
    private StatisticsMode mode = StatisticsMode.NONE;

    private CarSettings settings;

    public StatisticsListAdapter(Context context) {
        // No cursor yet and empty from/to arrays: rows arrive later through changeCursor and are
        // bound by hand in bindView.
        super(context, R.layout.listview_statistics_cell, null, new String[0], new int[0], 0);
        settings = CarSettings.getInstance(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = super.newView(context, cursor, viewGroup);
        // Each child view is looked up once per created row and kept in the tag, so bindView on
        // recycled rows skips findViewById.
        StatisticsCellHolder holder = new StatisticsCellHolder();
        holder.thumb = (ImageView) view.findViewById(R.id.statistics_thumb);
        holder.title = (TextView) view.findViewById(R.id.statistics_title);
        holder.date = (TextView) view.findViewById(R.id.paymentDate);
        holder.money = (TextView) view.findViewById(R.id.paymentMoney);
        holder.mileage = (TextView) view.findViewById(R.id.totalMileage);
        holder.pricePerLiter = (TextView) view.findViewById(R.id.pricePerLiter);
        holder.memo = (TextView) view.findViewById(R.id.paymentMemo);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        StatisticsCellHolder holder = (StatisticsCellHolder) view.getTag();

        switch (mode) {
            case KPG:
                bindEcoCell(holder, context, cursor);
                break;
            case MILEAGE:
                bindRefuelCell(view, holder, context, cursor);
                break;
            case NONE:
            default:
                bindItemCell(holder, context, cursor);
                break;
        }
    }

    public void setMode(StatisticsMode mode) {
        this.mode = mode;
    }

    public StatisticsMode getMode() {
        return mode;
    }

    private void bindItemCell(StatisticsCellHolder holder, Context context, Cursor cursor) {
        StatisticsItem item = (StatisticsItem) PersistenceUtil.cursorToEntity(cursor, StatisticsItem.class);
        String volume = settings.getVolumeUnit(item.car);
        String dateFormat = settings.getDateFormatText(item.car, R.array.simple_date_formats);

        holder.id = item.id;
        holder.title.setText(item.itemName);
        holder.money.setText(FuelUnitFormatter.formatValueWithUnit(context, item.car, item.paymentPrice));
        holder.date.setText(item.getPaymentDate(dateFormat));
        holder.mileage.setText(FuelUnitFormatter.formatSecondaryRate(context, item.car, item.totalMileage));

        // Rows are recycled, so both branches set text and visibility; an empty memo hides the
        // line, and a non-empty one makes it visible again.
        if ("".equals(item.memo)) {
            holder.memo.setText("");
            holder.memo.setVisibility(View.GONE);
        } else {
            holder.memo.setVisibility(View.VISIBLE);
            holder.memo.setText(item.memo);
        }

        // A zero price per liter marks a non-refuel payment, which gets the payment icon and no
        // price. Any other value gets the refuel icon and the price followed by "/" and the car's
        // volume unit.
        if (item.pricePerLiter == 0) {
            holder.pricePerLiter.setText("");
            holder.thumb.setImageResource(R.drawable.icon_payment);
        } else {
            holder.thumb.setImageResource(R.drawable.icon_refuel);
            holder.pricePerLiter.setText(FuelUnitFormatter.formatValueWithUnit(context, item.car, item.pricePerLiter) + "/" + volume);
        }
    }

    private void bindEcoCell(StatisticsCellHolder holder, Context context, Cursor cursor) {
        // Eco rows put the consumption in the money slot, formatted in the unit picked by the
        // car's eco type, and the mileage and volume in the other two slots.
        Eco eco = (Eco) PersistenceUtil.cursorToEntity(cursor, Eco.class);
        String dateFormat = settings.getDateFormatText(eco.car, R.array.simple_date_formats);
        boolean typeLpk = settings.isEcoTypeLpk(eco.car);

        holder.id = eco.id;
        holder.title.setText(R.string.kpg);
        holder.thumb.setImageResource(R.drawable.icon_eco);
        holder.money.setText(FuelUnitFormatter.formatWithConsumptionUnit(context, eco.car, eco.kpg, typeLpk));
        holder.date.setText(eco.getPaymentDate(dateFormat));
        holder.mileage.setText(FuelUnitFormatter.formatSecondaryRate(context, eco.car, eco.mileage));
        holder.pricePerLiter.setText(FuelUnitFormatter.formatPrimaryRate(context, eco.car, eco.volume));
        holder.memo.setText("");
        holder.memo.setVisibility(View.GONE);
    }


    private void bindRefuelCell(View view, StatisticsCellHolder holder, Context context, Cursor cursor) {
        Refuel refuel = (Refuel) PersistenceUtil.cursorToEntity(cursor, Refuel.class);
        String dateFormat = settings.getDateFormatText(refuel.car, R.array.simple_date_formats);
        // A repository is opened and the previous refuel queried for every bound row. The money
        // slot then shows the difference: 12500 − 12100 = 400, formatted by formatSecondaryRate.
        RefuelRepository manager = new RefuelRepository(context);
        Refuel oldRefuel = manager.resolvePreviousRefuel(refuel);

        holder.id = refuel.id;
        holder.title.setText(R.string.statisticsMileage);
        holder.thumb.setImageResource(R.drawable.icon_road);
        holder.date.setText(refuel.getPaymentDate(dateFormat));
        // Unused slots are blanked because a recycled view may still hold another mode's text.
        holder.mileage.setText("");
        holder.pricePerLiter.setText("");
        holder.memo.setText("");
        holder.memo.setVisibility(View.GONE);

        // distance driven since the previous refuel
        holder.money.setText(FuelUnitFormatter.formatSecondaryRate(context, refuel.car, refuel.totalMileage - oldRefuel.totalMileage));
    }
}
