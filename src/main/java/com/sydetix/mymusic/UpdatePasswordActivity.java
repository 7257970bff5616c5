/*
 * Lets the user change the account password from settings. The button handler checks that both
 * fields are filled and that a network is available, then calls updatePassword, which sends
 * request "302" and shows the server's message. On code 0 the new password is stored in
 * Config1.permanentPassword and in the "Password" preference, and confirming the alert leaves the
 * screen. The start, pause and stop hooks forward to Config1, and Flurry sessions start in onStart
 * and end in onStop.
 */
package com.sydetix.mymusic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.sydetix.mymusic.util.ValidationUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings > Update Password: the old and the new password go to the server as request "302". On
 * code 0 the new password replaces the saved one ("Password" in "Setting").
 */
public class UpdatePasswordActivity extends AppCompatActivity {
    /**
     * Also passed as the request tag in updatePassword.
     */
    public static final String TAG = "UpdatePasswordActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_update_password);
        // setInformation is called only when OCID or myVersion is still empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        Toolbar toolbar = findViewById(R.id.tbhome);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The default title is blanked so only the custom action bar layout, whose title is set
        // below, is visible.
        getSupportActionBar().setTitle("");
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);

        ((TextView) findViewById(R.id.textView_nav_title)).setText(getString(R.string.acc_update_password_title));
        ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The screen name sent to analytics is Config1.ayc_prifix followed by "Update Password".
        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Update Password");

        final EditText edit_old = findViewById(R.id.edit_old_password);
        final EditText edit_new = findViewById(R.id.edit_new_password);
        Button btn_update = findViewById(R.id.btn_update_password);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = edit_old.getText().toString();
                String newPassword = edit_new.getText().toString();
                // If either field is empty, only an alert is shown and no request is sent.
                if (ValidationUtil.isNull(oldPassword) || ValidationUtil.isNull(newPassword)) {
                    new AlertBoxUtil().messageAlert(UpdatePasswordActivity.this, "", getString(R.string.acc_password_empty));
                } else if (Network.HaveNetworkConnection(UpdatePasswordActivity.this)) {
                    // The keyboard is hidden before the request so it does not cover the loading
                    // dialog or the reply.
                    Config1.hideSoftKeyboardForAll(UpdatePasswordActivity.this);
                    updatePassword(oldPassword, newPassword);
                } else {
                    Config1.noNetworkConnection(UpdatePasswordActivity.this, false);
                }
            }
        });
    }

    /**
     * Request "302" with oldpasswd and newpasswd. Any code shows the server's message; code 0 also
     * saves the new password and closes the screen on OK.
     */
    public void updatePassword(String oldPassword, final String newPassword) {
        // The loading dialog shown here is dismissed first in both onSuccess and onFailure.
        ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        Map<String, String> params = CreateRequestClass.CreateMapRequest("302");
        params.put("oldpasswd", oldPassword);
        params.put("newpasswd", newPassword);

        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServer(this, params, TAG, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // A reply without an integer "code" throws JSONException and shows the generic
                    // unknown-error message.
                    int code = object.getInt("code");
                    // No dialog is shown once the activity is finishing, because it would have no
                    // live window.
                    if (!isFinishing()) {
                        if (code == 0) {
                            Config1.permanentPassword = newPassword;
                            // The new password is stored both in memory and in the "Setting"
                            // preferences, and commit writes it before the confirmation appears.
                            getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("Password", newPassword).commit();
                            alertBoxUtil.confirmationAlert(UpdatePasswordActivity.this, "", object.getString("message"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The alert is released before going back, so the dialog does
                                    // not outlive the screen.
                                    alertBoxUtil.release();
                                    onBackPressed();
                                }
                            });
                        } else {
                            // On a non-zero code the server's message is shown and the screen
                            // stays open, so the user can retry.
                            alertBoxUtil.messageAlert(UpdatePasswordActivity.this, "", object.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    if (!isFinishing()) {
                        alertBoxUtil.messageAlert(UpdatePasswordActivity.this, "", getResources().getString(R.string.unknownMsg));
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                if (!isFinishing()) {
                    Config1.showJsonError(UpdatePasswordActivity.this, error, false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the Config1 transition applies to an activity
        // that is already finishing.
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onPause() {
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }
}
