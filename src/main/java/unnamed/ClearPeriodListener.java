/*
 * Leaves the range mode that applyPeriod set up, so statistics browse single periods again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.telrilia.app.forsythia.R;

class ClearPeriodListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;

    ClearPeriodListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        // With endDate null, refreshStatistics uses updateDateStatus, which shows a single period
        // starting from the old range's start date.
        fragment.endDate = null;
        fragment.refreshStatistics();

        ImageButton prevButton = (ImageButton)fragment.getView().findViewById(R.id.btn_prev);
        ImageButton nextButton = (ImageButton)fragment.getView().findViewById(R.id.btn_next);
        Button monthButton = (Button)fragment.getView().findViewById(R.id.btn_monthOrYear);
        Button todayButton = (Button)fragment.getView().findViewById(R.id.btn_today);

        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // Hands the month/year button back to the toggle listener; its label reads year because
        // applyPeriod left dateUnit at MONTH.
        monthButton.setOnClickListener(fragment.createMonthYearListener());
        monthButton.setText(fragment.getString(R.string.year));
        todayButton.setVisibility(View.VISIBLE);
    }
}
