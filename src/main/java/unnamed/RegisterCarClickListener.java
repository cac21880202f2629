/*
 * Opens RegisterCarActivity when tapped. The activity is started from the parent fragment with
 * request code 13021, so InformationPagerFragment.onActivityResult receives the result and
 * reselects the current page's car.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.telrilia.app.forsythia.app.register.RegisterCarActivity;

class RegisterCarClickListener implements View.OnClickListener {
    final InformationFragment fragment;

    RegisterCarClickListener(InformationFragment informationFragment) {
        fragment = informationFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        Intent intent = new Intent(fragment.getActivity(), RegisterCarActivity.class);
        fragment.getParentFragment().startActivityForResult(intent, 13021);
    }
}
