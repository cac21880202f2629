/*
 * Tears down view trees to free drawables and web content. recycle walks the tree depth first and
 * clears each view's background. It recycles children before detaching them, then calls
 * releaseResources, which unhooks image drawables and destroys WebViews.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ViewRecycler {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void recycle(View view) {
        if (view != null) {
            // setBackground exists only from API 16, so older releases use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(null);
            } else {
                view.setBackground(null);
            }

            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;

                int childCount = vg.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    // Children are handled first, while they are still attached and counted.
                    recycle(vg.getChildAt(i));
                }

                // AdapterView throws on removeAllViews, so its children stay attached.
                if (!(view instanceof AdapterView)) {
                    vg.removeAllViews();
                }
            }

            releaseResources(view);
        }
    }

    public static void releaseResources(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();

            if (drawable != null) {
                // Clearing the callback stops the drawable from holding a reference to the view.
                drawable.setCallback(null);
            }

            imageView.setImageDrawable(null);
        } else if (view instanceof WebView) {
            ((WebView) view).loadData("", "text/html", "utf-8");
            ((WebView) view).destroyDrawingCache();
            ((WebView) view).destroy();
        }
    }

    public static void releaseImage(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();

        if (drawable != null) {
            drawable.setCallback(null);
        }

        imageView.setImageDrawable(null);
    }
}
