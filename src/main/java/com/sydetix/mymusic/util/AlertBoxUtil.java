package com.sydetix.mymusic.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sydetix.mymusic.R;

/**
 * Shows one dialog (layout alert_box) with a title, a message and one or two buttons. The button
 * listeners of confirmationAlert and decisionAlert only run the caller's code: the caller closes
 * the dialog with release(). An empty title hides the title line.
 */
public class AlertBoxUtil {

    private Dialog dialog;

    /**
     * A message with an OK button that closes it. Back also closes it.
     */
    public void messageAlert(Context context, String title, String message) {
        Button positive = build(context, title, message, true);
        positive.setText(context.getString(R.string.ok));
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        dialog.show();
    }

    /**
     * A message with one OK button running the listener.
     */
    public void confirmationAlert(Context context, String title, String message, View.OnClickListener onClickListener) {
        confirmationAlert(context, title, message, onClickListener, context.getString(R.string.ok));
    }

    /**
     * A message with one button, labelled buttonText, running the listener.
     */
    public void confirmationAlert(Context context, String title, String message, View.OnClickListener onClickListener, String buttonText) {
        Button positive = build(context, title, message, false);
        positive.setText(buttonText);
        positive.setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * A message with two buttons: buttonTitles[0] runs positiveListener, buttonTitles[1] runs
     * negativeListener.
     */
    public void decisionAlert(Context context, String title, String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener, String[] buttonTitles) {
        Button positive = build(context, title, message, false);
        positive.setText(buttonTitles[0]);
        positive.setOnClickListener(positiveListener);
        Button negative = (Button) dialog.findViewById(R.id.alert_button_negative);
        negative.setText(buttonTitles[1]);
        negative.setOnClickListener(negativeListener);
        negative.setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Closes the dialog this object showed, if it is still showing.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Builds the dialog (closing one this object still shows) and returns its positive button.
     */
    private Button build(Context context, String title, String message, boolean cancelable) {
        release();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_box);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);

        TextView titleView = (TextView) dialog.findViewById(R.id.alert_title);
        if (title == null || title.length() == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        ((TextView) dialog.findViewById(R.id.alert_message)).setText(message);
        return (Button) dialog.findViewById(R.id.alert_button_positive);
    }
}
