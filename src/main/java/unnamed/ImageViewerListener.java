/*
 * Ties image loading to ImageViewerActivity. On success it dismisses the activity's loading dialog
 * and centers the image; on failure it shows a toast, dismisses the dialog and finishes the
 * activity. Both callbacks run on the UI thread through ImageDisplayer.
 */
package unnamed;

import android.graphics.Bitmap;

import com.telrilia.image.ImageViewerActivity;

public class ImageViewerListener extends ImageLoadListener{
	final ImageViewerActivity activity;
	public ImageViewerListener(ImageViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadComplete(ImageLoader loader, Bitmap bitmap) {
		ImageViewerActivity.getLoadingDialog(activity).dismiss();
		AppLog.info(this, "didComplete");
		ImageViewerActivity.centerImageFrom(activity);
	}
	@Override
	public void onLoadFailed(ImageLoader loader) {
		super.onLoadFailed(loader);
		ConfirmDialog.showToast("사진이 없습니다.");
		ImageViewerActivity.getLoadingDialog(activity).dismiss();
		activity.finish();
	}
}
