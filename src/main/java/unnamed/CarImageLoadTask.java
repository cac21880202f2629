/*
 * Loads a car's thumbnail for InformationFragment through the TaskCallback steps. onStart puts the
 * wait symbol in the economy text, execute decodes the image scaled to the preference thumbnail
 * size, and onFinish puts the bitmap, or the default car drawable, into the button.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

class CarImageLoadTask extends TaskCallback {
    final InformationFragment fragment;
    private final TextView kpgView;
    private final Car car;
    private final ImageButton imageButton;
    private Bitmap image;

    CarImageLoadTask(InformationFragment fragment, TextView kpgView, Car car, ImageButton imageButton) {
        this.fragment = fragment;
        this.kpgView = kpgView;
        this.car = car;
        this.imageButton = imageButton;
    }

    @Override
    public void onStart() {
        super.onStart();
        kpgView.setText(R.string.waitSymbol);
    }

    @Override
    public void execute() {
        // With no image path, image stays null and onFinish shows the default drawable.
        if (car.imagePath != null) {
            int thumbnailSize = AppPreferences.create(fragment.getActivity()).getThumbnailSize();

            image = ImageUtils.loadScaledBitmap(car.imagePath, thumbnailSize);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // The fragment may have lost its view while the image loaded; in that case the result is
        // dropped and no view is touched.
        if (fragment.getView() == null) {
            return;
        }

        if (image != null) {
            imageButton.setImageBitmap(image);
        } else {
            // Releases any bitmap still on the button before the default resource replaces it.
            ViewRecycler.releaseImage(imageButton);
            imageButton.setImageResource(R.drawable.bg_defulat_car);
        }
    }
}
