/*
 * Reads and updates refuel volume usage statistics per item and car, so volumes can be suggested
 * most-used first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.model.VolumeUseStat;

import java.util.ArrayList;

public class VolumeUseStatDao extends EntityDao<VolumeUseStat> {

	public VolumeUseStatDao(Context context) {
		super(context);
    }
	
	/**
	 * Sets the count to the given value and returns the number of rows changed.
	 */
	public int updateUseCount(final int id, final int count) {
		final ContentValues cv = new ContentValues();
		cv.put("useCount", count);
		final String[] args = { String.valueOf(id) };
		return writeDatabase().update(getTableName(), cv, "_id= ?", args);
	}
	
	/**
	 * The volume is bound as its Java string form, so 40.0 is sent as "40.0".
	 */
	public VolumeUseStat findByVolume(final double volume, 
			final int itemId, final int carId) {
		final Cursor cursor;
		cursor = readDatabase().query(true, getTableName(), getColumns(), 
				"volume= ? AND item= ? AND car=?", 
				new String[] { String.valueOf(volume), String.valueOf(itemId), String.valueOf(carId) }, 
				null, null, null, null);
		final VolumeUseStat usedVolume = cursorToEntity(cursor);
		cursor.close();
		return usedVolume;
	}

	/**
	 * Not distinct, ordered by use count alone; a null limit returns every row.
	 */
	public ArrayList<VolumeUseStat> listStats(final int itemId, final int carId, final String limit) {
		final ArrayList<VolumeUseStat> usedVolumes = new ArrayList<VolumeUseStat>();
		final Cursor cursor = readDatabase().query(getTableName(), getColumns(), "item= ? AND car=?", 
				new String[] { String.valueOf(itemId), String.valueOf(carId) }, null, null, " useCount DESC", limit);
		// An empty result leaves the list empty.
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				usedVolumes.add(cursorToEntity(cursor));
			}
		}
		cursor.close();
		return usedVolumes;
	}
}
