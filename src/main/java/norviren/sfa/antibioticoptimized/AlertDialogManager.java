package norviren.sfa.antibioticoptimized;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The alerts that the lists show: a title, a message, an icon chosen by status and an OK button.
 */
public class AlertDialogManager {

    /**
     * Its OK also finishes the given activity.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status, final Activity activity) {
        builder(context, title, message, status).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        }).show();
    }

    /**
     * Its OK only closes the dialog.
     */
    public void showAlertDialogNew(Context context, String title, String message, Boolean status) {
        builder(context, title, message, status).setPositiveButton("OK", null).show();
    }

    private AlertDialog.Builder builder(Context context, String title, String message, Boolean status) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
    }
}
