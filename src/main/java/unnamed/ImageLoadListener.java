/*
 * Callbacks for ImageLoader loads; only onLoadComplete must be overridden. onLoadStart is called
 * from the loader thread, the others from the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class ImageLoadListener {
	public void onLoadStart(){}
	public void onLoadFailed(ImageLoader loader){}
	public abstract void onLoadComplete(ImageLoader loader, Bitmap bitmap);
}
