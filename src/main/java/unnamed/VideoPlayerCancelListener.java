package unnamed;

import android.content.DialogInterface;

import com.telrilia.media.SimpleVideoPlayerActivity;

/**
 * Backing out of the loading message means the viewer no longer wants the video, so the player
 * closes instead of leaving a black screen behind the dismissed dialog.
 */
public class VideoPlayerCancelListener implements DialogInterface.OnCancelListener {
	final SimpleVideoPlayerActivity activity;

	public VideoPlayerCancelListener(SimpleVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// This runs only when the dialog is canceled, not when it is dismissed. Closing the dialog
		// in code after loading finishes leaves the player open.
		activity.closePlayer();
	}
}
