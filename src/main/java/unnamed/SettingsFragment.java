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

/**
 * Settings screen built as one sectioned list: backup, units and program entries, with clicks
 * routed by section index.
 */
public class SettingsFragment extends Fragment {

    private ListItemAdapter adapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        setupList(view);
        return view;
    }

    @Override
    public void a(boolean isVisibleToUser) {
        super.a(isVisibleToUser);

        // When shown, the keyboard is hidden; otherwise the list is refreshed and the settings
        // tips are offered for it.
        if (isVisibleToUser) {
            KeyboardHelper.hideKeyboard(c(), k());
        } else {
            adapter.notifyDataSetChanged();

            ListView listView = (ListView) k().findViewById(R.id.settings);
            CarSettingsHelper showcaseManager = CarSettingsHelper.getInstance(c());
            showcaseManager.showSettingTips(k(), listView, adapter);
        }
    }

    private void setupList(View view) {

        ListView listView = (ListView) view.findViewById(R.id.settings);

        // The section order added below fixes the section indexes the click listener switches on:
        // backup is 0, units 1, program 2.
        adapter = new SectionHeaderAdapter(c());

        String[] backupItems = {a(R.string.settingsBackup1),
                a(R.string.settingsBackup2)};

        String[] unitItems = {a(R.string.settingsOptionUnit1),
                a(R.string.settingsOptionUnit2)};

        String[] programItems = {a(R.string.settingsProgram1)};

        // Each section gets its own item adapter; the strings arrays give the rows inside it, in
        // row order.
        adapter.addSection(a(R.string.settingsHeader1), new ChevronSettingAdapter(c(), backupItems));
        adapter.addSection(a(R.string.setting), new ArrowSettingAdapter(c(), unitItems));
        adapter.addSection(a(R.string.settingsHeader2), new VersionSettingAdapter(c(), programItems));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());

    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new SettingsItemClickListener(this, adapter);
    }

    /**
     * Position 0 imports from a backup file, position 1 asks whether to export to storage or by
     * email.
     */
    void performSettingAction(int position) {
        // A new BackupManager is built on every click for whichever car the navigation fragment
        // currently has selected.
        Car car = ((MainNavigationFragment) e().a(R.id.navigationFragment)).getSelectedCar();
        BackupManager backupManager = new BackupManager(c(), car);

        switch (position) {
            case 0: // import
                backupManager.showImportList();
                break;

            case 1: // export
                String[] exportTypes = {a(R.string.messageExportSDCard), a(R.string.messageExportEmail)};
                ConfirmDialog.showListDialog(c(), a(R.string.settingsBackup2), exportTypes,
                        createBackupChoiceListener(backupManager));
                break;
        }
    }

    private DialogInterface.OnClickListener createBackupChoiceListener(BackupManager backupManager) {
        return new BackupChoiceListener(this, backupManager);
    }

    /**
     * Index 0 opens the fuel type dialog and index 1 the units dialog; any other index does
     * nothing.
     */
    void openProgramAction(int index) {

        switch (index) {

            case 0:
                FuelTypeDialog.show(c(), getSelectedCar());
                break;

            case 1:
                UnitsDialog.show(c(), getSelectedCar());
                break;
        }
    }


    private Car getSelectedCar() {
        MainNavigationFragment fragment = (MainNavigationFragment) e().a(R.id.navigationFragment);
        return fragment.getSelectedCar();
    }
}
