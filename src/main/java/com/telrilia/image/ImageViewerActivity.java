package com.telrilia.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.telrilia.view.activity.HABasicActivity;

import unnamed.IdRes;
import unnamed.ImageLoader;
import unnamed.ImageViewerListener;
import unnamed.LayoutRes;
import unnamed.LoadingDialog;
import unnamed.TouchZoomListener;

/**
 * 단순한 이미지 뷰어 액티비티
 */
public class ImageViewerActivity extends HABasicActivity {
    private ImageView imageView;
    private LoadingDialog loadingDialog;

    /**
     * Lets ImageViewerListener, which lives in another package, centre the image once it loads.
     */
    public static void centerImageFrom(ImageViewerActivity activity) {
        activity.centerImage();
    }

    /**
     * Lets ImageViewerListener close the loading dialog when the load ends either way.
     */
    public static LoadingDialog getLoadingDialog(ImageViewerActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.image_viewer_activity);

        imageView = (ImageView) findViewById(IdRes.imageView);
        imageView.setOnTouchListener(new TouchZoomListener());

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCancelable(true);

        String url = getIntent().getStringExtra("url");
        loadImage(url);
    }

    private void loadImage(String url) {
        loadingDialog.show();
        ImageLoader imageLoader = new ImageLoader(this);
        // The minimum edge size is set before display so the decode uses it.
        imageLoader.setMinEdgeSize(800);
        imageLoader.display(url, imageView);
        imageLoader.setListener(new ImageViewerListener(this));
    }

    private void centerImage() {
        Drawable drawable = imageView.getDrawable(); // get the drawable from
        // imageView
        int imgWidth = drawable.getIntrinsicWidth();
        int imgHeight = drawable.getIntrinsicHeight();

        Matrix matrix = imageView.getImageMatrix();

        RectF drawableRect = new RectF(0, 0, imgWidth, imgHeight);
        RectF viewRect = new RectF(0, 0, imageView.getWidth(), imageView
                .getHeight());
        // CENTER scales the drawable to fit inside the view keeping aspect ratio; a 1600x800 image
        // in an 800x800 view becomes 800x400, centred vertically.
        matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
        imageView.setImageMatrix(matrix);
    }
}
