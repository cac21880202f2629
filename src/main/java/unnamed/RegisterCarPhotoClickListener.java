/*
 * Photo button handler for car registration. It calls ClickTracker.disableClickBriefly on the view
 * and opens PhotoPickerDialog for this activity with the flag false.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.app.register.RegisterCarActivity;

public class RegisterCarPhotoClickListener implements View.OnClickListener {
    final RegisterCarActivity activity;

    public RegisterCarPhotoClickListener(RegisterCarActivity registerCarActivity) {
        activity = registerCarActivity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        PhotoPickerDialog.show(activity, false);
    }
}
