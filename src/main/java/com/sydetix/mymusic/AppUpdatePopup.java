package com.sydetix.mymusic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppUpdatePopup implements View.OnClickListener {

    /**
     * Shows the update popup once the launch counter reaches
     * Config1.updatePopupFrequency, then restarts the counter.
     * 
     * @param mContext context used for preferences and the popup
     */
    public static void app_launched(Context mContext) {
        // A frequency of -1 turns the popup off entirely.
        if (mContext != null && Config1.updatePopupFrequency != -1) {

            SharedPreferences prefs = mContext.getSharedPreferences("apprater",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // Read launch counter
            long launch_count = prefs.getLong("launch_app_update_count", 0);

            // The stored counter rises by one per launch. When it already equals the frequency,
            // the popup shows and the counter restarts at 0. With a frequency of 3, launches store
            // 1, 2 and 3, and the fourth shows the popup. A frequency of 0 shows it on every
            // launch.
            if (Config1.updatePopupFrequency != launch_count) {
                launch_count = launch_count + 1;
            } else {
                showUpdateDialog(mContext, editor);
                launch_count = 0;
            }

            editor.putLong("launch_app_update_count", launch_count).commit();


        }
    }

    /**
     * Displays the popup announcing a new app version, with a button that
     * opens the store page and a button that closes the popup.
     *
     * @param mContext context used for the popup
     * @param editor
     *            - SharedPreferences editor used to reset the update
     *            popup launch counter
     */
    public static void showUpdateDialog(final Context mContext,
            final SharedPreferences.Editor editor) {
        Config1.isApprater = true;
        final Dialog dialog = new Dialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must run before setContentView below, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.app_update_popup);
        TextView textView = dialog.findViewById(R.id.textView_title);
        textView.setText(
                mContext.getResources().getString(R.string.update_popup_title) + " (" + Config1.NewAppVersion
                        + ")");

        TextView textView_message = dialog.findViewById(R.id.textView_message);
        StringBuffer spanTxt = new StringBuffer("");

        // Turn literal "\r\n" sequences from the update message into line breaks
        String replace = Config1.updateMsg;
        // The message uses the four literal characters backslash, r, backslash, n as line
        // separators. Each one becomes a newline, so "A\r\nB" shows as two lines, and the +4 skips
        // past the separator.
        int index = replace.indexOf("\\r\\n");

        while (index >= 0) {
            String sub = replace.substring(0, index);
            spanTxt.append(sub + "\n");
            replace = replace.substring(index + 4);
            index = replace.indexOf("\\r\\n");
        }
        spanTxt.append(replace);
        textView_message.setText(spanTxt);


        Button okay_btn = dialog.findViewById(R.id.button_rate);
        okay_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id="
                                + mContext.getApplicationContext().getPackageName())));
                // Restarts the counter at 0, as app_launched does when it shows the popup.
                editor.putLong("launch_app_update_count", 0).commit();
                dialog.dismiss();

            }
        });

        TextView not_now = dialog.findViewById(R.id.button_remind);

        not_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View v) {

    }
}
