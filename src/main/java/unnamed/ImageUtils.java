package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image file helpers of the car photo and the media pickers: thumbnails are decoded from a path,
 * picked media are resolved from their Uri, and edited bitmaps are written back as PNG files.
 */
public final class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * Decodes the file so that its longer side is at most size pixels. The file is first
	 * subsampled by powers of two while it stays at least size wide and high, so a large camera
	 * photo is never decoded whole; the rest is scaled exactly, keeping the aspect ratio.
	 *
	 * @return the bitmap, or null when the path is null or the file is not a readable image
	 */
	public static Bitmap loadScaledBitmap(String path, int size) {
		if (path == null)
			return null;

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the size is read. No pixels are allocated, and this call
		// returns null.
		BitmapFactory.decodeFile(path, bounds);

		// A size of zero or less means the file is missing or not a decodable image.
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
			return null;

		int sample = 1;
		// Example: a 4000x3000 photo with size 500 stops at sample 4 (1000x750), because sample 8
		// would give 375 high, under 500.
		while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size)
			sample *= 2;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		// The decoder uses powers of two for inSampleSize, which is why sample only doubles.
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		if (bitmap == null)
			return null;

		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer <= size)
			return bitmap;

		// Continuing the example, 1000x750 scales to 500x375. Math.max keeps a very thin image at
		// least one pixel wide or high.
		int width = Math.max(1, bitmap.getWidth() * size / longer);
		int height = Math.max(1, bitmap.getHeight() * size / longer);
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);

		// The subsampled bitmap is only an intermediate step, so its memory is freed at once.
		if (scaled != bitmap)
			bitmap.recycle();

		return scaled;
	}

	/**
	 * Turns the Uri that a camera or gallery returned into a file path: a file Uri is its path, a
	 * content Uri is looked up in its provider's data column.
	 *
	 * @return the path, or null when the provider knows no file for the Uri
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();

		String path = null;
		Cursor cursor = null;

		try {
			// Only the data column is asked for. When the provider returns no row or a null value,
			// path stays null.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);

			if (cursor != null && cursor.moveToFirst())
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
		} catch (Exception e) {
			// An unknown provider or a missing data column means the file can't be found.
			AppLog.error("ImageUtils", e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return path;
	}

	/**
	 * Writes the bitmap as a PNG file at path, replacing a file of that name. A failed write is
	 * only logged: the callers go on with the path they chose.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		OutputStream out = null;

		try {
			out = new FileOutputStream(path);
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			AppLog.error("ImageUtils", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					AppLog.error("ImageUtils", e);
				}
			}
		}
	}
}
