package unnamed;

import android.app.Activity;

/**
 * Lets the user choose where a photo comes from. The choice starts MediaPhotoActivity, which
 * answers the calling activity with request code 3 and the picked file in "imagePath".
 */
public final class PhotoPickerDialog {

	/**
	 * Never instantiated; the class is used only through the static show().
	 */
	private PhotoPickerDialog() {
	}

	/**
	 * Shows the camera and gallery choices; crop is handed on to MediaPhotoActivity unchanged.
	 */
	public static void show(Activity activity, boolean crop) {
		// Option order matters: index 0 is the camera and 1 the gallery, matching the listener.
		String[] options = new String[] { activity.getString(StringRes.take_photo), activity.getString(StringRes.select_from_gallery) };
		// A new listener per call carries this activity and crop, so each dialog answers the
		// activity that opened it.
		ConfirmDialog.showListDialog(activity, activity.getString(StringRes.photo), options, new PhotoSourceSelectListener(activity, crop));
	}
}
