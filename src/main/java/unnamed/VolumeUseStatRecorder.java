/*
 * Keeps a per-car, per-item count of how often each volume is entered, and reads the recent ones
 * back as formatted strings. recordVolumeUse either inserts a new VolumeUseStat with useCount 1 or
 * increments the stored count.
 */
package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.VolumeUseStat;

import java.util.ArrayList;

public class VolumeUseStatRecorder {
	private VolumeUseStatDao volumeUseStatDao;
	
	public VolumeUseStatRecorder(Context context) {
		this.volumeUseStatDao = new VolumeUseStatDao(context);
	}

	/**
	 * Get volume stats
	 * @param item
	 * @param car
	 * @return
	 */
	public ArrayList<String> getRecentVolumes(Item item, Car car) {
		ArrayList<String> stats = new ArrayList<String>();
		// The limit is passed as the string "5", and the rows arrive in whatever order listStats
		// applies.
		for (VolumeUseStat stat : this.volumeUseStatDao.listStats(item.id, car.id, "5")) {
			stats.add(PriceFormatter.of(stat.volume).toString());
		}
		
		return stats;
	}
	
	/**
	 * Record volume use statistics
	 * @param volume
	 * @param item
	 * @param car
	 * @return
	 */
	public VolumeUseStat recordVolumeUse(double volume, Item item, Car car) {
		VolumeUseStat stat;
		
		// Zero or negative volumes are not stored; an unsaved fresh instance is returned instead.
		if (volume <= 0 ) {
			return VolumeUseStat.newInstance();
		}
		
		stat = this.volumeUseStatDao.findByVolume(volume, item.id, car.id);
		
		if (stat == null ) {
			stat = VolumeUseStat.newInstance();
			stat.volume = volume;
			stat.item = item;
			stat.car = car;
			stat.useCount = 1;

			// The id returned by insert is copied back, so the caller gets the stored row's id.
			stat.id = this.volumeUseStatDao.insert(stat);
		} else {
			stat.useCount = stat.useCount + 1;
			
			this.volumeUseStatDao.updateUseCount(stat.id, stat.useCount);			
		}
		
		return stat;
	}
	
	
}
