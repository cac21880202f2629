/*
 * Runs on the UI thread, posted by LoaderThread. It puts a loaded bitmap into its view or, when
 * the load failed and bitmap is null, the loader's placeholder. It then tells the loader's
 * listener, if one is set, of success or failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageDisplayer implements Runnable{
	ImageView view;
	Bitmap bitmap;
	final ImageLoader loader;
	
	public ImageDisplayer(ImageLoader loader, Bitmap bitmap, ImageView view){
		this.loader = loader;
		this.bitmap = bitmap;
		this.view = view;
	}
	@Override
	public void run() {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			if(loader.listener != null){
				loader.listener.onLoadComplete(loader,bitmap);
			}
		} else {
			view.setImageResource(loader.placeholderRes);
			if(loader.listener != null){
				loader.listener.onLoadFailed(loader);
			}
		}
	}

}
