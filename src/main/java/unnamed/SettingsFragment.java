/*
 * Shows the settings screen as one list with backup, unit and program sections. Taps arrive
 * through SettingsItemClickListener and lead to backup or unit actions for the car selected in the
 * navigation fragment. Each backup tap builds a new BackupManager: import opens the file list, and
 * export first asks for a destination through BackupChoiceListener. The adapter is created when
 * the view is built and refreshed whenever the fragment is shown again.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

public class SettingsFragment extends Fragment {

    private ListItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Creates the adapter, which onHiddenChanged relies on later.
        setupList(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The flag is true when the fragment is being hidden: then the keyboard is hidden. When it
        // is shown again, the list is refreshed and the settings tips are offered for it.
        if (hidden) {
            KeyboardHelper.hideKeyboard(getActivity(), getView());
        } else {
            adapter.notifyDataSetChanged();

            ListView listView = (ListView) getView().findViewById(R.id.settings);
            ShowcaseManager showcaseManager = ShowcaseManager.getInstance(getActivity());
            showcaseManager.showSettingTips(getView(), listView, adapter);
        }
    }

    private void setupList(View view) {

        ListView listView = (ListView) view.findViewById(R.id.settings);

        // The section order sets the indexes SettingsItemClickListener switches on: backup is 0,
        // units 1 and program 2.
        adapter = new SectionHeaderAdapter(getActivity());

        // Position 0 is import and position 1 is export, as performBackupAction reads them.
        String[] backupItems = {getString(R.string.settingsBackup1),
                getString(R.string.settingsBackup2)};

        // Position 0 opens the fuel type dialog and position 1 the units dialog, as openUnitOption
        // reads them.
        String[] unitItems = {getString(R.string.settingsOptionUnit1),
                getString(R.string.settingsOptionUnit2)};

        String[] programItems = {getString(R.string.settingsProgram1)};

        adapter.addSection(getString(R.string.settingsHeader1), new ChevronSettingAdapter(getActivity(), backupItems));
        adapter.addSection(getString(R.string.setting), new ArrowSettingAdapter(getActivity(), unitItems));
        adapter.addSection(getString(R.string.settingsHeader2), new VersionSettingAdapter(getActivity(), programItems));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());

    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new SettingsItemClickListener(this, adapter);
    }

    void performBackupAction(int position) {
        // The selected car is looked up on every tap, so the backup always uses the car selected
        // at that moment.
        Car car = ((MainNavigationFragment) getFragmentManager().findFragmentById(R.id.navigationFragment)).getSelectedCar();
        BackupManager backupManager = new BackupManager(getActivity(), car);

        switch (position) {
            case 0: // import
                backupManager.showImportList();
                break;

            case 1: // export
                // Index 0 is storage and index 1 is email, the order BackupChoiceListener expects.
                String[] exportTypes = {getString(R.string.messageExportSDCard), getString(R.string.messageExportEmail)};
                ConfirmDialog.showListDialog(getActivity(), getString(R.string.settingsBackup2), exportTypes,
                        createBackupChoiceListener(backupManager));
                break;
        }
    }

    private DialogInterface.OnClickListener createBackupChoiceListener(BackupManager backupManager) {
        return new BackupChoiceListener(this, backupManager);
    }

    void openUnitOption(int index) {

        // Any index other than 0 or 1 does nothing.
        switch (index) {

            case 0:
                FuelTypeDialog.show(getActivity(), getSelectedCar());
                break;

            case 1:
                UnitsDialog.show(getActivity(), getSelectedCar());
                break;
        }
    }


    private Car getSelectedCar() {
        MainNavigationFragment fragment = (MainNavigationFragment) getFragmentManager().findFragmentById(R.id.navigationFragment);
        return fragment.getSelectedCar();
    }
}
