package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.telrilia.media.MediaPhotoActivity;

/**
 * Starts the camera or the gallery picked in PhotoPickerDialog; the result comes back to the
 * activity that showed the dialog.
 */
class PhotoSourceSelectListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final boolean crop;

	PhotoSourceSelectListener(Activity activity, boolean crop) {
		this.activity = activity;
		this.crop = crop;
	}

	/**
	 * Any index other than 0 takes the gallery branch, so a third option added to the dialog would
	 * also open the gallery.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 is "take photo", index 1 "select from gallery".
		if (which == 0)
			MediaPhotoActivity.startCapture(activity, crop);
		else
			MediaPhotoActivity.startGallery(activity, crop);
	}
}
