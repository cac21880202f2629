package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap conversions for the car photo: the save listeners write whatever the photo button
 * currently shows, which is a drawable, so it has to become a bitmap first.
 */
public final class BitmapConverter {

	private BitmapConverter() {
	}

	/**
	 * A bitmap drawable gives its own bitmap; any other drawable is drawn onto a new bitmap of its
	 * intrinsic size (at least one pixel, since colour drawables have no size of their own).
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// The bitmap returned here belongs to the drawable. Recycling it would break the drawable
		// that still shows it.
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
			return ((BitmapDrawable) drawable).getBitmap();

		// Example: a ColorDrawable reports -1 for both sizes and becomes a 1x1 bitmap of its
		// colour.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// This changes the drawable's own bounds, which the view showing it also uses.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		return bitmap;
	}
}
