/*
 * Activity that records a video or lets the user pick one, then returns its file path in the
 * videoPath extra. onCreate launches the recorder or the gallery according to a boolean extra.
 * onActivityResult handles both results the same way: it resolves the returned Uri to a path
 * through ImageUtils and finishes. No file is created here, so only the launched flag is saved
 * across recreation.
 */
package com.telrilia.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.telrilia.view.activity.HABasicActivity;

import unnamed.AppLog;
import unnamed.ConfirmDialog;
import unnamed.ImageUtils;
import unnamed.StringRes;

/**
 * 동영상 촬영 및 갤러리에서 동영상을 받도록하는 액티비티 
 * 
 */
public class MediaVideoActivity extends HABasicActivity {

	// ----------------------------------------------------------------------
	//
	// Activity Life Cycle
	//
	// ----------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("launched")) {
			// After recreation nothing is relaunched; the result of the recorder or picker started
			// earlier still arrives in onActivityResult.
			AppLog.info(this, "Re OnCreate");
		} else {
			if (hasExtraFlag("videoCapture")) {
				launchVideoCapture();
			} else if (hasExtraFlag("videoGallery")) {
				launchVideoGallery();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("launched", true);
		super.onSaveInstanceState(outState);
	}

	private void launchVideoCapture() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// High quality is requested, and the recorder is asked to use landscape orientation.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, CamcorderProfile.QUALITY_HIGH);
		intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		startActivityForResult(intent, 0);
	}

	private void launchVideoGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT); // 갤러리 호출
		intent.setType("video/*");
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Both request codes share one branch, since the recorder and the picker each return
			// the video's Uri as the result data.
			case 1:
			case 0:
				Uri uri = data.getData();
				if (uri != null) {
					String path = ImageUtils.getPathFromUri(getApplicationContext(), uri);
					if (path != null) {
						returnVideoPath(path);
					} else {
						// After this error the activity finishes without returning a path.
						String errorMsg = getString(StringRes.file_not_found);
						AppLog.error(this, errorMsg);
						ConfirmDialog.showToast(errorMsg);
						finish();
					}
				} else {
					finish();
				}
			}
		} else {
			// A non-OK result finishes with no result set, which the caller sees as cancelled.
			finish();
		}
	}
	
	// ------------------------------------------------------------------
	//
	// Utility Methods
	//
	// ------------------------------------------------------------------

	private void returnVideoPath(String path) {
		Intent intent = new Intent();
		intent.putExtra("videoPath", path);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private boolean hasExtraFlag(String name) {
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getBoolean(name)) {
			return true;
		} else {
			return false;
		}
	}
}
