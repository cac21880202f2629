/*
 * Dialog button handler that opens RegisterCarActivity from the navigation fragment, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.app.register.RegisterCarActivity;

public class RegisterCarDialogListener implements DialogInterface.OnClickListener {
    final MainNavigationFragment fragment;

    public RegisterCarDialogListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(fragment.getActivity(),
                RegisterCarActivity.class);
        // Started for a result with request code 13021, so the fragment's onActivityResult
        // receives that code when registration returns.
        fragment.startActivityForResult(intent, 13021);
    }
}
