/*
 * Lets a user ask the server to reset their password. onCreate sets up the themed toolbar, fills
 * the number field from Config1.number and wires the send button; that button checks for a
 * connection and a non-empty number before it calls forgotPassword. forgotPassword posts request
 * 303 through VolleyRequest and shows a progress dialog that both callbacks dismiss. The reply's
 * code then leads either to a confirmation that leaves the screen or to a plain message. The
 * lifecycle overrides report each start, pause and stop to Config1 and open or close the Flurry
 * session.
 */
package com.sydetix.mymusic;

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
 * Settings > Forgot Password: request "303" asks the server to send a new password by SMS to the
 * number (the saved one is filled in).
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    /**
     * Passed as the tag of this screen's request, next to the params.
     */
    public static final String TAG = "ForgotPasswordActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_forgot_password);
        // When OCID or myVersion is still empty, setInformation is called to fill them before this
        // screen builds any request.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        Toolbar toolbar = findViewById(R.id.tbhome);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The custom bar holds textView_nav_title and but_back, which are looked up just below
        // once it is set as the custom view.
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);

        ((TextView) findViewById(R.id.textView_nav_title)).setText(getString(R.string.acc_forgot_password_title));
        ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Forgot Password");

        // Final so the click listener can read it. It starts with the saved number, and the user
        // can edit it before sending.
        final EditText edit_number = findViewById(R.id.edit_forgot_number);
        edit_number.setText(Config1.number);
        Button btn_send = findViewById(R.id.btn_send_password);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before validation, so surrounding spaces are neither checked nor sent.
                String number = edit_number.getText().toString().trim();
                // Connectivity is checked first, so with no connection the network prompt shows
                // even when the number field is empty.
                if (!Network.HaveNetworkConnection(ForgotPasswordActivity.this)) {
                    Config1.noNetworkConnection(ForgotPasswordActivity.this, false);
                } else if (!ValidationUtil.isNull(number)) {
                    // The keyboard is hidden only on the path that actually sends a request.
                    Config1.hideSoftKeyboardForAll(ForgotPasswordActivity.this);
                    forgotPassword(number);
                } else {
                    new AlertBoxUtil().messageAlert(ForgotPasswordActivity.this, "", getString(R.string.acc_invalid_number));
                }
            }
        });
    }

    /**
     * Request "303" with msisdn. Any code shows the server's message; code 0 closes the screen on OK.
     */
    public void forgotPassword(String number) {
        // The dialog must be dismissed on every outcome. onSuccess dismisses it before parsing, so
        // a malformed reply still clears it before the catch shows unknownMsg.
        ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        Map<String, String> params = CreateRequestClass.CreateMapRequest("303");
        // The typed number goes through Config1.createValidNumber and is sent as msisdn; the raw
        // text is not sent.
        params.put("msisdn", Config1.createValidNumber(number));

        // One instance serves the whole reply, so the OK handler releases the same AlertBoxUtil
        // that showed the confirmation.
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServer(this, params, TAG, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // getInt, and getString for "message" below, throw JSONException when the key
                    // is missing or has the wrong type. That lands in the catch, which shows the
                    // generic unknownMsg alert.
                    int code = object.getInt("code");
                    // The reply can arrive after the user has left the screen; no dialog is shown
                    // on a finishing activity.
                    if (!isFinishing()) {
                        if (code == 0) {
                            alertBoxUtil.confirmationAlert(ForgotPasswordActivity.this, "", object.getString("message"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The alert is released before leaving, and onBackPressed then
                                    // closes the screen with Config1's back transition.
                                    alertBoxUtil.release();
                                    onBackPressed();
                                }
                            });
                        } else {
                            alertBoxUtil.messageAlert(ForgotPasswordActivity.this, "", object.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    if (!isFinishing()) {
                        alertBoxUtil.messageAlert(ForgotPasswordActivity.this, "", getResources().getString(R.string.unknownMsg));
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                if (!isFinishing()) {
                    Config1.showJsonError(ForgotPasswordActivity.this, error, false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Every way out of this screen ends here: the hardware back, the toolbar back and the
        // confirmation's OK. Each then gets Config1's back transition after super has handled the
        // back press.
        super.onBackPressed();
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onPause() {
        // Config1 is told before super.onPause. In onStart and onStop, the Flurry session opens
        // after super.onStart and closes before super.onStop, so each start has a matching end.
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
