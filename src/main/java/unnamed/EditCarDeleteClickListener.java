/*
 * Delete button handler for the car edit screen. It passes the tapped view to
 * ClickTracker.disableClickBriefly, then opens a confirmation whose positive answer runs
 * EditCarDeleteConfirmListener.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.register.EditCarActivity;

public class EditCarDeleteClickListener implements View.OnClickListener {
    final EditCarActivity activity;

    public EditCarDeleteClickListener(EditCarActivity editCarActivity) {
        activity = editCarActivity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        ConfirmDialog.showConfirmDialog(activity, activity.getString(R.string.messageDeleteCar), new EditCarDeleteConfirmListener(this), null);
    }
}
