package com.sydetix.mymusic.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * A loading dialog that Back can cancel; cancelling it finishes the activity that showed it. It
 * is the same dialog slot as ProgressDialogClass, so ProgressDialogClass.dismissProgressDialog()
 * closes it.
 */
public class ProgressDialogClassWithCancelListener extends ProgressDialogClass {

    public static void showProgressDialog(final Activity activity, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                activity.finish();
            }
        });
        progressDialog.show();
    }
}
