/*
 * Verifies the sign-in code that was sent to the phone. onCreate sets up the theme and toolbar,
 * reads the number and two direct-play flags from the intent, and limits the input to the
 * configured code length. The verify button trims the input and passes it to verifyOtp. verifyOtp
 * checks the length, checks for an empty code and checks the network, then shows a progress dialog
 * and calls LoginApi.login with the number and code. Success closes this screen, and a refused
 * code clears the field and shows the server's message. The lifecycle methods forward to Config1
 * hooks and open and close a Flurry session.
 */
package com.sydetix.mymusic;

import android.os.Bundle;
import android.text.InputFilter;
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
import com.sydetix.mymusic.interfacee.LoginCallback;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.sydetix.mymusic.util.ValidationUtil;

/**
 * Second step of the phone sign-in. LoginActivity_New opens it after request "71" with the extras
 * mobileNumber (as typed), xid and every extra it was started with. The code from the SMS is sent
 * as the password of the login request "1"; on success LoginApi continues the login (saved user,
 * referral step, next screen) and this screen closes.
 */
public class OTPActivity extends AppCompatActivity {

    /**
     * Shown in the prompt text and passed to LoginApi.login together with the code; it stays empty
     * when the extra is absent.
     */
    public String mobileNumber = "";
    /**
     * Both flags default to false and are handed unchanged to LoginApi.login.
     */
    public boolean islogindirectPlay = false;
    public boolean issubscriptionPlaydirect = false;
    public EditText edit_otp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_otp);
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        Toolbar toolbar = findViewById(R.id.tbhome);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        // The plain title is blanked so that only the custom action bar view shows.
        getSupportActionBar().setTitle("");
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);

        ((TextView) findViewById(R.id.textView_nav_title)).setText(getString(R.string.acc_otp_title));
        ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The screen is reported to analytics under the Config1.ayc_prifix prefix.
        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "OTP");

        if (getIntent().hasExtra("mobileNumber")) {
            mobileNumber = getIntent().getStringExtra("mobileNumber");
        }
        islogindirectPlay = getIntent().getBooleanExtra("islogindirectPlay", false);
        issubscriptionPlaydirect = getIntent().getBooleanExtra("issubscriptionPlaydirect", false);

        ((TextView) findViewById(R.id.tv_otp_msg)).setText(getString(R.string.acc_otp_msg, mobileNumber));

        edit_otp = findViewById(R.id.edit_otp);
        // The code length comes from the country configuration ("otpLength"); "0" means unknown.
        if (getOtpLength() > 0) {
            // The filter stops typing past the limit, but a shorter code can still be entered, so
            // verifyOtp checks the length again.
            edit_otp.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getOtpLength())});
        }

        Button btn_verify = findViewById(R.id.btn_verify_otp);
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that spaces around the code do not count towards its length.
                verifyOtp(edit_otp.getText().toString().trim());
            }
        });
    }

    /**
     * Config1.otpLength as a number, or 0 when it is not one.
     */
    public int getOtpLength() {
        try {
            // Example: "6" gives 6, while "" or "abc" give 0, which turns off both length checks.
            return Integer.parseInt(Config1.otpLength);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A code of the wrong length is refused here; otherwise it goes to the server as the password.
     */
    public void verifyOtp(String otp) {
        // With a length of 6, "1234" is refused here with a message naming the length. An empty
        // code is also refused here, so acc_otp_empty appears only when no length is configured.
        if (getOtpLength() > 0 && otp.length() != getOtpLength()) {
            new AlertBoxUtil().messageAlert(this, "", getString(R.string.acc_otp_invalid, Config1.otpLength));
            return;
        }
        if (ValidationUtil.isNull(otp)) {
            new AlertBoxUtil().messageAlert(this, "", getString(R.string.acc_otp_empty));
            return;
        }
        // The network is checked before the dialog is shown, so no dialog is left open when there
        // is no connection.
        if (!Network.HaveNetworkConnection(this)) {
            Config1.noNetworkConnection(this, false);
            return;
        }
        Config1.hideSoftKeyboardForAll(this);
        // LoginApi dismisses the dialog in both of its callbacks.
        ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        // The number and code go to LoginApi together with the flags read in onCreate.
        new LoginApi(this).login(this, mobileNumber, otp, "", "", islogindirectPlay, issubscriptionPlaydirect, new LoginCallback() {
            @Override
            public void onLoginRequestSuccess() {
                finish();
            }

            @Override
            public void onLoginRequestFailed(String message) {
                // The activity may already be finishing when the reply comes; in that case no UI
                // is touched. Otherwise the field is cleared so a new code can be typed.
                if (!isFinishing()) {
                    edit_otp.setText("");
                    new AlertBoxUtil().messageAlert(OTPActivity.this, "", message);
                }
            }

            @Override
            public void onLoginFailure(VolleyError error) {
                if (!isFinishing()) {
                    Config1.showJsonError(OTPActivity.this, error, false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back transition is applied after super has closed the activity.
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
        // The Flurry session opens in onStart and ends in onStop, so each visible period is
        // counted as one session.
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }
}
