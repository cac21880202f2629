/*
 * Activity that obtains one image from the camera or from a picked gallery file, optionally crops
 * it, and returns the file path to the caller. startCapture and startGallery set boolean flags and
 * start it under request code 3. onCreate picks a timestamped .png file in the cache directory and
 * launches the matching source. onActivityResult then routes by request code: the gallery result
 * is copied into that file, the camera writes to it directly, and the crop result is saved over
 * it. photoFile is the state every step shares, and the saved instance state keeps it across
 * recreation.
 */
package com.telrilia.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.telrilia.view.activity.HABasicActivity;

import java.io.File;

import unnamed.AppLog;
import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.FileSystemUtils;
import unnamed.ImageUtils;
import unnamed.StringRes;

public class MediaPhotoActivity extends HABasicActivity {

	/**
	 * The caller receives the result under request code 3, with the path in the imagePath extra.
	 */
	public static void startCapture(Activity activity, boolean crop) {
		Intent intent = new Intent(activity, MediaPhotoActivity.class);
		intent.putExtra("photoCapture", true);
		intent.putExtra("photoCrop", crop);
		activity.startActivityForResult(intent, 3);
	}

	public static void startGallery(Activity activity, boolean crop) {
		Intent intent = new Intent(activity, MediaPhotoActivity.class);
		intent.putExtra("photoGallery", true);
		intent.putExtra("photoCrop", crop);
		activity.startActivityForResult(intent, 3);
	}

	// ----------------------------------------------------------------------
	//
	// Activity Life Cycle
	//
	// ----------------------------------------------------------------------

	private File photoDir;
	private File photoFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoDir = FileSystemUtils.getCacheDirectory(this);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("launched")) {
			// On recreation the saved path is reused instead of building a new name, so the
			// pending camera, gallery or crop result lands on the same file.
			this.photoFile = new File(savedInstanceState
					.getString("imagePath"));
			AppLog.info(this, "Re OnCreate");
		} else {
			String imageName = DateUtils.formatNow("yyyy-MM-dd-HH-mm-ss") + ".png";
			photoFile = new File(photoDir, imageName);
			if (hasExtraFlag("photoCapture")) {
				launchCamera();
			} else if (hasExtraFlag("photoGallery")) {
				launchGallery();
			} else {
				// With neither flag set nothing is launched, and the activity closes without a
				// result.
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("imagePath", photoFile.getAbsolutePath());
		outState.putBoolean("launched", true);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void launchCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its picture straight into photoFile, which is why the request 0 branch
		// reads no Intent data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, 0);
	}

	private void launchGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT); // 갤러리 호출
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	private void launchCrop(Uri path) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(path, "image/*");
		cropIntent.putExtra("outputX", 200);
		cropIntent.putExtra("outputY", 200);
		// The output is a 200 by 200 square, scaled to fit.
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as the user backing out, finishes without setResult, so the
		// caller sees a cancelled result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Uri uri = data.getData();
				if (uri != null) {
					String path = ImageUtils.getPathFromUri(this, uri);
					if (path != null) {
						String fileName = FileSystemUtils.getFileName(photoFile
								.getAbsolutePath());
						// The picked image is copied into the cache directory under photoFile's
						// name so cropping and the returned path work on one local file; a failed
						// copy leaves no file, so it counts as not found.
						path = FileSystemUtils.copyFileToDir(photoDir, fileName, path);
					}
					if (path != null) {
						deliverPhoto();
					} else {
						String errorMsg = getString(StringRes.file_not_found);
						AppLog.error(this, errorMsg);
						ConfirmDialog.showToast(errorMsg);
						finish();
					}
				} else {
					finish();
				}
				break;

			case 0:
				deliverPhoto();
				break;

			case 2:
				Bundle extras = data.getExtras();
				if (extras != null && extras.getParcelable("data") != null) {
					// 크랍된 이미지는 return-data = true로 하면 나옵니다.
					Bitmap bitmap = extras.getParcelable("data");
					// The cropped bitmap overwrites photoFile, so every branch returns the same
					// path.
					ImageUtils.saveBitmap(bitmap, photoFile.getAbsolutePath());
					bitmap.recycle();
					returnImagePath(photoFile.getAbsolutePath());
				} else {
					finish();
				}
				break;
			}
		} else {
			finish();
		}
	}

	private void deliverPhoto() {
		// With cropping on, the image makes one more round trip under request code 2 before the
		// path is returned.
		if (hasExtraFlag("photoCrop")) {
			Uri imageUri = Uri.fromFile(photoFile);
			launchCrop(imageUri);
		} else {
			returnImagePath(photoFile.getAbsolutePath());
		}
	}

	// ------------------------------------------------------------------
	//
	// Utility Methods
	//
	// ------------------------------------------------------------------

	private void returnImagePath(String path) {
		Intent intent = new Intent();
		intent.putExtra("imagePath", path);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private boolean hasExtraFlag(String name) {
		Bundle extras = getIntent().getExtras();
		// A missing extra reads as false.
		if (extras != null && extras.getBoolean(name)) {
			return true;
		} else {
			return false;
		}
	}
}
