/*
 * Loads images from URLs into ImageViews, backed by a memory map and a file cache. display tags
 * the view with its URL, shows the placeholder, and either uses a cached bitmap or pushes a
 * request onto the shared stack, starting the single LoaderThread the first time. That thread pops
 * the newest request and calls downloadBitmap, which reads the file cache or fetches the URL into
 * it and decodes a downsampled bitmap. The thread then stores the result in cache and posts an
 * ImageDisplayer if the view still carries that URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
	/**
	 * Unbounded and written from the loader thread while read on the UI thread, hence synchronized;
	 * failed loads are stored as null.
	 */
	Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private File cacheDir;
	/**
	 * Smallest edge, in pixels, that decodeSampled keeps when halving an image.
	 */
	private int minEdgeSize = 70; 
	final int placeholderRes = DrawableRes.blank_shape;
	RequestStack requestStack;
	LoaderThread loaderThread;
	
	ImageLoadListener listener;

	public ImageLoader(Context context) {
		this.requestStack = new RequestStack(this);
		this.loaderThread = new LoaderThread(this);
		this.loaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		cacheDir = new File(FileSystemUtils.getCacheDirectory(context),
				"tmpImage");
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public void display(String url, ImageView imageView) {
		// The tag records which URL the view wants now; the loader thread compares it before
		// displaying, so a reused view does not get an older image.
		imageView.setTag(url);
		imageView.setImageResource(this.placeholderRes);
		// Tested with containsKey rather than get because a failed load is cached as null: such a
		// URL keeps the placeholder and is not fetched again.
		if (cache.containsKey(url)) {
			if (cache.get(url) != null)
				imageView.setImageBitmap(cache.get(url));
		} else {
			enqueue(url, imageView);
		}
	}

	private void enqueue(String url, ImageView imageView) {
		// Drops earlier requests for the same view, so only its latest URL is loaded.
		requestStack.cancelRequest(imageView);
		ImageRequest request = new ImageRequest(this,url, imageView);
		synchronized (requestStack.requests) {
			requestStack.requests.push(request);
			requestStack.requests.notifyAll();
		}
		// Started on the first enqueue; a thread that has already started or ended is not started
		// again.
		if (loaderThread.getState() == Thread.State.NEW) {
			loaderThread.start();
		}
	}

	public Bitmap downloadBitmap(String url) {
		// The file name is the URL's hash code, so two URLs with equal hash codes share one file.
		String filename = String.valueOf(url.hashCode());
		File f = new File(cacheDir, filename);
		// A missing file throws inside decodeSampled, and an undecodable one decodes to null; both
		// give null here and fall through to the download.
		Bitmap cached = decodeSampled(f);
		if (cached != null) {
			return cached;
		}
		try {
			URL imageUrl = new URL(url);
			InputStream is = imageUrl.openStream();
			OutputStream os = new FileOutputStream(f);
			try {
				StreamUtils.copyStream(is, os);
			} finally {
				os.close();
				is.close();
			}
			// Any failure during fetch or decode is caught below and gives null, including the
			// RuntimeException from copyStream.
			return decodeSampled(f);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Halves the size while both halves stay at least minEdgeSize: 1000x600 with 70 gives scale 8
	 * (125x75).
	 */
	private Bitmap decodeSampled(File f) {
		try {
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			InputStream bounds = new FileInputStream(f);
			BitmapFactory.decodeStream(bounds, null, boundsOptions);
			bounds.close();

			int scale = 1;
			int width = boundsOptions.outWidth;
			int height = boundsOptions.outHeight;
			while (true) {
				if (width / 2 < minEdgeSize
						|| height / 2 < minEdgeSize) {
					break;
				}
				width /= 2;
				height /= 2;
				scale *= 2;
			}
			// A second stream is opened because the bounds pass has already read the first one.
			BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
			sampleOptions.inSampleSize = scale;
			InputStream in = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, sampleOptions);
			in.close();
			return bitmap;
		} catch (IOException e) {
		}
		return null;
	}

	public void setMinEdgeSize(int minEdgeSize) {
		this.minEdgeSize = minEdgeSize;
	}

	public void setListener(ImageLoadListener listener) {
		this.listener = listener;
	}
}
