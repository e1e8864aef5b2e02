// Stand-in for the Kongzue dialog library (not served by any registry): a non-cancelable wait
// dialog written onto android.app.ProgressDialog, one shown at a time.
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {
    private static WaitDialog current;
    private final ProgressDialog dialog;

    private WaitDialog(AppCompatActivity activity, String message) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        dismiss();
        return current = new WaitDialog(activity, message);
    }

    public static WaitDialog show(AppCompatActivity activity, @StringRes int messageResId) {
        return show(activity, activity.getString(messageResId));
    }

    public static void dismiss() {
        if (current != null && current.dialog.isShowing()) {
            current.dialog.dismiss();
        }
        current = null;
    }
}
