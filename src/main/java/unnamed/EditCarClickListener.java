package unnamed;

import android.content.Intent;
import android.view.View;

import com.telrilia.app.forsythia.app.register.EditCarActivity;

class EditCarClickListener implements View.OnClickListener {
    final InformationFragment fragment;

    private final int carId;

    EditCarClickListener(InformationFragment informationFragment, int carId) {
        fragment = informationFragment;
        this.carId = carId;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        Intent intent = new Intent(fragment.getActivity(), EditCarActivity.class);
        intent.putExtra("carId", carId);
        // Starting from the parent fragment routes the result to
        // InformationPagerFragment.onActivityResult, which matches request code 11712 and
        // reselects the current car.
        fragment.getParentFragment().startActivityForResult(intent, 11712);
    }
}
