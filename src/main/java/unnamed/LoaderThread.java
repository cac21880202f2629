/*
 * Background worker for ImageLoader. It waits on the request stack's monitor, pops the newest
 * request, downloads and caches the bitmap, and posts an ImageDisplayer to the view's activity
 * when the view's tag still equals the URL. It stops when interrupted, either while waiting or at
 * the check after each pass.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

class LoaderThread extends Thread {
	final ImageLoader loader;
	
	LoaderThread(ImageLoader loader){
		this.loader = loader;
	}
	
	public void run() {
		try {
			while (true) {
				// The size check is made under the lock, so a request enqueued before the wait
				// is not missed; the loop rechecks after waking.
				synchronized (loader.requestStack.requests) {
					if (loader.requestStack.requests.size() == 0)
						loader.requestStack.requests.wait();
				}
				if (loader.requestStack.requests.size() != 0) {
					ImageRequest photoToLoad;
					synchronized (loader.requestStack.requests) {
						photoToLoad = loader.requestStack.requests.pop();
					}
					if(loader.listener != null){
						loader.listener.onLoadStart();
					}
					Bitmap bitmap = loader.downloadBitmap(photoToLoad.url);
					loader.cache.put(photoToLoad.url, bitmap);
					Object tag = photoToLoad.view.getTag();
					// A view that has since been given another URL is skipped, but the bitmap
					// stays cached.
					if (tag != null && ((String) tag).equals(photoToLoad.url)) {
						ImageDisplayer displayer = new ImageDisplayer(loader,bitmap, photoToLoad.view);
						// The view's context must be an Activity, as the cast requires, so the
						// result can be posted to its UI thread.
						Activity activity = (Activity) photoToLoad.view.getContext();
						activity.runOnUiThread(displayer);
					}
				}
				if (Thread.interrupted())
					break;
			}
		} catch (InterruptedException e) {
		}
	}
}
