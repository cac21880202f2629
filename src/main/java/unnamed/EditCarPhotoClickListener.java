/*
 * Photo button handler for the car edit screen. It calls ClickTracker.disableClickBriefly on the
 * view, then opens PhotoPickerDialog for this activity with the flag false.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.app.register.EditCarActivity;

public class EditCarPhotoClickListener implements View.OnClickListener {
    final EditCarActivity activity;

    public EditCarPhotoClickListener(EditCarActivity editCarActivity) {
        activity = editCarActivity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        PhotoPickerDialog.show(activity, false);
    }
}
