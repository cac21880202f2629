/*
 * One pending load: the URL to fetch, the view to show it in, and the loader that owns the
 * request.
 */
package unnamed;

import android.widget.ImageView;

class ImageRequest {
	public String url;
	public ImageView view;
	final ImageLoader loader;
	public ImageRequest(ImageLoader loader,String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
	}
}
