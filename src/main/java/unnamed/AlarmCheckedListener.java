/*
 * Shows or hides the recycle mileage field, the recycle month field and the used-only checkbox of
 * an item editor dialog as its alarm checkbox changes. It looks the views up in the dialog on
 * every change, so each instance stays bound to the dialog it was created for by
 * ItemManagementDialogs.alarmCheckedListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.telrilia.app.forsythia.R;

class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ItemManagementDialogs owner;

    private final Dialog dialog;

    AlarmCheckedListener(ItemManagementDialogs itemManagementDialogs, Dialog dialog) {
        owner = itemManagementDialogs;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        EditText mileageInput = (EditText) dialog.findViewById(R.id.editRecycleMileage);
        EditText monthInput = (EditText) dialog.findViewById(R.id.editRecycleMonth);
        CheckBox usedOnlyCheckBox = (CheckBox) dialog.findViewById(R.id.btnUsedOnly);

        if (checked) {
            // One animation instance is started on all three views, so they slide in together.
            Animation animation = AnimationUtils.loadAnimation(owner.context, R.anim.slide_in_up);

            mileageInput.startAnimation(animation);
            mileageInput.setVisibility(View.VISIBLE);

            monthInput.startAnimation(animation);
            monthInput.setVisibility(View.VISIBLE);

            usedOnlyCheckBox.setVisibility(View.VISIBLE);
            usedOnlyCheckBox.startAnimation(animation);
        } else {
            // INVISIBLE keeps the hidden views' space in the layout, so the dialog keeps its size.
            mileageInput.setVisibility(View.INVISIBLE);
            monthInput.setVisibility(View.INVISIBLE);
            usedOnlyCheckBox.setVisibility(View.INVISIBLE);
        }
    }
}
