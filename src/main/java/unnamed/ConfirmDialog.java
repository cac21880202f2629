/*
 * Static helpers that show toasts and alert, confirm and list dialogs. Toasts take their context
 * from AppInstance, while dialogs need a Context from the caller. Alert and confirm dialogs take
 * their title from StringRes.app_name.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

public class ConfirmDialog {

    public static void showToast(String message) {
        showToast(message, Gravity.TOP);
    }

    public static void showToast(String message, int gravity) {
        showToast(message, gravity, Toast.LENGTH_LONG);
    }

    public static void showToast(String message, int gravity, int duration) {
        Context context = AppInstance.getInstance().getContext();

        // With no application context, the toast is dropped silently rather than failing.
        if (context != null) {
            Toast toast = Toast.makeText(context, message, duration);
            // Keeps the requested gravity but shifts the toast 100 pixels along the y axis from
            // that edge.
            toast.setGravity(gravity, 0, 100);
            toast.show();
        }
    }

    public static void showAlert(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);

        // A null listener makes OK only dismiss the dialog.
        builder.setPositiveButton(android.R.string.ok, null);

        AlertDialog alert = builder.create();
        alert.setTitle(StringRes.app_name);
        alert.show();
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // Either listener may be null, in which case that button only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, okListener);
        builder.setNegativeButton(android.R.string.cancel, cancelListener);

        AlertDialog alert = builder.create();
        alert.setTitle(StringRes.app_name);
        alert.show();
    }

    public static void showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        showListDialog(context, title, items, onClickListener, null);
    }

    public static void showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // Tapping an item calls onClickListener with the item's index and then dismisses the
        // dialog.
        builder.setItems(items, onClickListener);

        // The cancel listener is set only when given, so the four-argument overload leaves cancel
        // unhandled.
        if (onCancelListener != null) {
            builder.setOnCancelListener(onCancelListener);
        }

        AlertDialog alert = builder.create();
        alert.show();
    }
}
