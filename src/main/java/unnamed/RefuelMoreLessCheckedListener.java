/*
 * Toggle for the extra refuel fields. Checked shows the additional-info layout with the "less"
 * label. Unchecked hides it with the "more" label. The state is stored per car in the car
 * settings.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

public class RefuelMoreLessCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RefuelFragment fragment;

    public RefuelMoreLessCheckedListener(RefuelFragment refuelFragment) {
        fragment = refuelFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LinearLayout addlInfoLayout = (LinearLayout) fragment.getView().findViewById(R.id.layoutAddInfo);
        TextView moreLessText = (TextView) fragment.getView().findViewById(R.id.text_more_less);
        // GONE removes the hidden section from layout so it leaves no blank space.
        if (isChecked) {
            moreLessText.setText(R.string.less);
            addlInfoLayout.setVisibility(View.VISIBLE);
        } else {
            moreLessText.setText(R.string.more);
            addlInfoLayout.setVisibility(View.GONE);
        }
        // Storing the flag per car lets the expanded state come back for the same car.
        RefuelFragment.getCarSettings(fragment).setAdditionalRefuel(RefuelFragment.getCar(fragment), isChecked);
    }
}
