/*
 * Cancel button on the car registration screen: it hides the keyboard for the focused view and
 * closes the activity without saving.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.app.register.RegisterCarActivity;

public class RegisterCarCancelClickListener implements View.OnClickListener {
    final RegisterCarActivity activity;

    public RegisterCarCancelClickListener(RegisterCarActivity registerCarActivity) {
        activity = registerCarActivity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        // getCurrentFocus() may be null when nothing has focus; it is passed as is.
        KeyboardHelper.hideKeyboard(activity.getApplicationContext(), activity.getCurrentFocus());
        activity.finish();
    }
}
