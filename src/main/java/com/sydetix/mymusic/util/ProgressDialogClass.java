package com.sydetix.mymusic.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's one loading dialog. showProgressDialog replaces a dialog still showing, and
 * dismissProgressDialog closes whichever is showing.
 */
public class ProgressDialogClass {

    protected static ProgressDialog progressDialog;

    /**
     * Shows a loading dialog with the message. Back does not close it.
     */
    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
