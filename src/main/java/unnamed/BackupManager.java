/*
 * Coordinates backup import and export for one car. When the car's number is missing, the
 * constructor reloads the car from CarCatalog. It creates an Excel handler only if external
 * storage is mounted, and showImportList and exportData show an alert when that handler is absent.
 * Import lists the .csv and .xls files, and ImportChoiceListener replaces the handler to suit the
 * chosen file. Export runs ExportTask and can pass the resulting file to an email chooser.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupManager {

    Context context;
    PaymentManager dbHelper;
    Car car;
    /**
     * Stays null when storage is not mounted. ImportChoiceListener swaps in a CSV or Excel handler
     * for each chosen file, and the tasks and listeners read whichever handler is current.
     */
    BackupFileHandler handler;

    public BackupManager(Context context, Car car) {

        this.car = car;
        this.context = context;

        // The full record is fetched by id because getNumber is used later in the export file name
        // and the email subject.
        if (car.number == null) {
            CarCatalog catalog = new CarCatalog(context);
            this.car = catalog.getCarWithId(car.id);
        }

        this.dbHelper = new PaymentManager(this.context);

        // create backup handler
        if (FileSystemUtils.isExternalStorageMounted()) {
            handler = new ExcelBackupHandler(this.context, AppPreferences.storyDirectory);
        }
    }

    /**
     * 엑셀 또는 CSV파일을 선택할 리스트 다이얼로그를 표시한다.
     */
    public void showImportList() {
        if (handler == null) {
            ConfirmDialog.showAlert(context, context.getString(R.string.messageNotFoundSDcard));
            return;
        }

        String[] files = listBackupFiles();

        // An empty list shows an alert instead of an empty dialog.
        if (files.length > 0) {
            ConfirmDialog.showListDialog(context, context.getString(R.string.labelFileList),
                    files, createImportChoiceListener(files));
        } else {
            ConfirmDialog.showAlert(context, context.getString(R.string.showcaseMessageEmptyBackupFile));
        }
    }


    public void exportData(boolean email) {
        if (handler == null) {
            ConfirmDialog.showAlert(context, context.getString(R.string.messageNotFoundSDcard));
        } else {
            DialogAsyncTask.create(new ExportTask(this, email)).show(context);
            Analytics.trackEvent("exportData", String.valueOf(car.id));
        }
    }

    private DialogInterface.OnClickListener createImportChoiceListener(String[] files) {
        return new ImportChoiceListener(this, files);
    }

    DialogInterface.OnClickListener createDeleteListener(String file) {
        return new DeleteFileListener(this, file);
    }

    final DialogInterface.OnClickListener createKeepListener(final String file) {
        return new KeepFileListener(this, file);
    }

    /**
     * ImportTask reads handler only when it runs, so ImportChoiceListener must set the handler
     * before this call.
     */
    final void importFile(String filename) {
        DialogAsyncTask.create(new ImportTask(this, filename)).show(context);
    }

    /**
     * 엑셀백업 디렉토리에 백업된 파일 목록을 조회한다.
     */
    private String[] listBackupFiles() {
        // Returns only names ending in .csv or .xls. The list dialog shows this same array, and
        // ImportChoiceListener maps the tapped position back through it.
        List<String> fileNames;
        fileNames = FileSystemUtils.listFileNames(AppPreferences.storyDirectory,
                new String[]{".csv", ".xls"});
        return fileNames.toArray(new String[0]);
    }

    /**
     * Email로 파일 전송
     */
    public void sendEmail(String subject, File file) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(Uri.fromFile(file));

        // The single file is sent as a one-element stream list. No recipient is filled in, and the
        // chooser lets the user pick the app.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("application/xls");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
