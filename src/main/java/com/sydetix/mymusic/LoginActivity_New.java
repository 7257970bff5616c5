/*
 * Runs a mobile-number sign-in screen. signin checks the network and validates the number, then
 * calls OneLoginDevice, which asks the server (request 215) whether the number may log in on this
 * device. mobile_number_verification then requests an OTP (request 71) and opens OTPActivity with
 * the returned xid. Both requests share one progress dialog: the first shows it, and the second
 * shows it again only when a confirmation alert dismissed it in between. Lifecycle overrides pair
 * analytics sessions in onStart and onStop, and onBackPressed reads and clears the push-related
 * flags on Config1.
 */
package com.sydetix.mymusic;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.sydetix.mymusic.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen holding the phone-number field and the alert views that the request callbacks and
 * text listeners toggle. Its fields are public and are set from launch extras in onCreate.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LoginActivity_New extends AppCompatActivity {
    public EditText editText_mobileNum;
    public int loginType = 1;
    public RelativeLayout rel_alert;
    /**
     * Set to null in onDestroy, so it must not be read after the activity is destroyed.
     */
    public ArrayList<JSONObject> loginResult = new ArrayList<>();
    public Handler mHandler = new Handler();
    public ImageView email_alert;
    public LinearLayout email_alert_box;


    /**
     * Both sign-in flags are only reset in onActivityResult when the result carries request code
     * RC_SIGN_IN.
     */
    public boolean mIntentInProgress;
    public boolean mSignInClicked;
    public Boolean isFirstLogin = false;
    public boolean isInvite = false;
    /**
     * Request code compared in onActivityResult; 0 matches any result started with request code 0.
     */
    public int RC_SIGN_IN = 0;
    public int PROFILE_PIC_SIZE = 400;

    /**
     * Copied from the launch extras of the same name in onCreate; each stays false when its extra
     * is absent.
     */
    public boolean islogindirectPlay = false;
    public boolean issubscriptionPlaydirect = false;
    public TextView email_alert_msg;




    /**
     * Sends request 215 with the already normalised number and leaves the progress dialog showing
     * on the success path, so the follow-up verification call passes isProgress false. On a
     * non-zero code the dialog is dismissed first, so the confirmation path passes true to show it
     * again.
     */
    public void OneLoginDevice(final String mobileNumber) {               //215

        ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();

        // CreateRequestClass builds the base parameter map for request id 215, and msisdn is added
        // on top.
        Map<String, String> jsonParams = CreateRequestClass.CreateMapRequest("215");
        jsonParams.put("msisdn", mobileNumber);

        VolleyRequest.RequestJsonToServer(this, jsonParams, "OneLoginDevice", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject jSon) {
                try {

                    int code = jSon.getInt("code");

                    // Skips all UI work when the activity is finishing, since alerts need a live
                    // window. On that path the progress dialog is not dismissed here.
                    if (!isFinishing()) {

                        // A non-zero code means the server wants confirmation; its message is
                        // shown with Continue and Cancel buttons.
                        if (code != 0) {
                            ProgressDialogClass.dismissProgressDialog();


                            String[] btnTitles = new String[]{getString(R.string.continuee), getString(R.string.cancel)};
                            alertBoxUtilObj.decisionAlert(LoginActivity_New.this, "", jSon.getString("message"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertBoxUtilObj.release();
                                    // Continue goes straight to OTP verification with the
                                    // normalised number. The last argument is true because the
                                    // dialog was already dismissed above.
                                    mobile_number_verification(mobileNumber, "", "3", "_", true);

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertBoxUtilObj.release();
                                }
                            }, btnTitles);

                        } else {

                            // Code 0 re-checks the network and validates the text field again,
                            // because the response can arrive after the user has edited the field.
                            if (Network.HaveNetworkConnection(LoginActivity_New.this)) {
                                if (ValidationUtil.isValidMobile(editText_mobileNum.getText().toString())) {

                                    // This path passes the raw field text, not the mobileNumber
                                    // parameter. mobile_number_verification normalises it again
                                    // for the request.
                                    mobile_number_verification(editText_mobileNum.getText().toString(), "", "3", "_", false);

                                } else {
                                    // An invalid number shows the rel_alert banner instead of an
                                    // alert dialog, matching signin.
                                    ProgressDialogClass.dismissProgressDialog();
                                    rel_alert.setVisibility(View.VISIBLE);
                                }

                            } else {
                                ProgressDialogClass.dismissProgressDialog();
                                Config1.noNetworkConnection(LoginActivity_New.this, false);
                            }


                        }

                    }


                } catch (JSONException e) {
                    ProgressDialogClass.dismissProgressDialog();

                    if (!isFinishing()) {
                        alertBoxUtilObj.confirmationAlert(LoginActivity_New.this, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtilObj.release();
                            }
                        });
                    }


                } catch (Exception e) {
                    ProgressDialogClass.dismissProgressDialog();


                    if (!isFinishing()) {
                        alertBoxUtilObj.confirmationAlert(LoginActivity_New.this, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtilObj.release();
                            }
                        });
                    }


                }

            }

            // Network or server errors dismiss the dialog and let Config1.showJsonError report
            // them. No retry is attempted.
            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();

                Config1.showJsonError(LoginActivity_New.this, error, false);
            }
        });
    }

    /**
     * Requests an OTP for the number (request 71) and, on code 0, opens OTPActivity. isProgress
     * decides whether to show the dialog, so the caller controls it. The success and failure
     * callbacks both always dismiss it.
     */
    public void mobile_number_verification(final String mobilenumber, final String facebookUserId, final String facebookAccessToken, final String googleAccessToken, boolean isProgress) {

        if (isProgress) {
            ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        }


        final AlertBoxUtil alertBoxUtilObj = new AlertBoxUtil();

        Map<String, String> jsonParams = CreateRequestClass.CreateMapRequest("71");

        // Fixed request values sent with every verification: etype 5, operator "airtel" and
        // operator id 1.
        jsonParams.put("etype", "5");
        // Only the request field is normalised; the OTP screen later receives mobilenumber exactly
        // as passed in.
        jsonParams.put("msisdn", Config1.createValidNumber(mobilenumber));
        jsonParams.put("op", "airtel");
        jsonParams.put("opid", "1");

        // Kept because "this" inside the anonymous callbacks refers to the callback, not the
        // activity.
        final Context ctx = this;

        VolleyRequest.RequestJsonToServer(this, jsonParams, "mobileNumberVerification", new VolleyCallback() {

            @Override
            public void onSuccess(JSONObject jSon) {
                // Dismissed before parsing, so every success outcome, including a JSON error,
                // leaves no dialog showing.
                ProgressDialogClass.dismissProgressDialog();

                try {

                    int code = jSon.getInt("code");

                    if (!isFinishing()) {

                        if (code != 0) {
                            alertBoxUtilObj.confirmationAlert(ctx, "", jSon.getString("message"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // On dismissal the number field is cleared only when loginType
                                    // is 1, so the user can re-enter the number.
                                    if (loginType == 1) {
                                        editText_mobileNum.setText("");
                                    }

                                    alertBoxUtilObj.release();
                                }
                            });

                        } else {

                            Intent intentotpActivity = new Intent(ctx, OTPActivity.class);
                            // Copies all extras from this activity's launch intent, such as
                            // isInvite and isFirstLogin, so OTPActivity sees the same context. The
                            // number and xid are added after, so they override any extras of the
                            // same name.
                            intentotpActivity.putExtras(getIntent());
                            intentotpActivity.putExtra("mobileNumber", mobilenumber);
                            // The xid from the response is required here; without it getString
                            // throws and the JSONException branch shows the unknown-error alert
                            // instead of navigating.
                            intentotpActivity.putExtra("xid", jSon.getString("xid"));

                            ctx.startActivity(intentotpActivity);

                            // Applies the app's shared screen-transition animation after
                            // startActivity. This activity is not finished, so Back from the OTP
                            // screen returns here.
                            Config1.pushActivityTrasaction(LoginActivity_New.this);

                        }

                    }


                } catch (JSONException e) {

                    if (!isFinishing()) {

                        alertBoxUtilObj.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertBoxUtilObj.release();
                            }
                        });


                    }

                } catch (Exception e) {


                }


            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();

                Config1.showJsonError(ctx, error, false);


            }


        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {


            super.onActivityResult(requestCode, resultCode, data);
            // Only results for RC_SIGN_IN reset the flags: a failed or cancelled result clears
            // mSignInClicked, and any result clears mIntentInProgress.
            if (requestCode == RC_SIGN_IN) {
                if (resultCode != RESULT_OK) {
                    mSignInClicked = false;
                }

                mIntentInProgress = false;
            }


        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        try{

        // For a plain push, both flags are cleared and the home screen opens. Because
        // isPushSubscription is now false, the check below falls into its else branch.
        if (Config1.isPush == true) {
            Config1.isPushSubscription = false;
            Config1.isPush = false;

            Intent intent = new Intent(LoginActivity_New.this, BaseFragmentActivity.class);
            startActivity(intent);
            finish();
        }
        // For a subscription push, the activity always finishes. A logged-in user (userId not "0")
        // is either shown a premium toast or sent to SubscriptionActivity.
        if (Config1.isPushSubscription == true) {
            if (!Config1.userId.equals("0")) {
                // Subscription user types 3 and 4 get the already-premium message instead of the
                // subscription screen.
                if (Config1.subscriptionUserType.equals("3") || Config1.subscriptionUserType.equals("4")) {
                    Toast.makeText(this, getResources().getString(R.string.already_premium_user_msg), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent intent = new Intent(this, SubscriptionActivity.class);
                        intent.putExtra("download_option", "premium");
                        intent.putExtra("UserId", Config1.userId);
                        startActivity(intent);
                        Config1.pushActivityTrasaction(this);

                    } catch (ActivityNotFoundException e) {
                        // If SubscriptionActivity cannot be started, the flag is cleared and
                        // normal Back handling runs.
                        Config1.isPushSubscription = false;
                        super.onBackPressed();
                    }
                }

            }
            finish();
        } else {
            Config1.isPushSubscription = false;
            super.onBackPressed();
        }

        }catch (Exception e){
        }
        Config1.clearFlags();
    }




    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so the inflated views pick it up.
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.login_new);


        // The custom action-bar view is inflated and attached, but the action bar itself is
        // hidden.
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_login, null);
        Toolbar toolbar = findViewById(R.id.tbhome);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(getDrawable(R.drawable.header_logo));
        getSupportActionBar().setTitle("");
        getSupportActionBar().hide();
        getSupportActionBar().setCustomView(viewGroup);


        rel_alert = findViewById(R.id.rel_alert);

        TrackerData trackerData =new TrackerData(this);
        trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix+"Sign In");




        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Fills in Config1's global device and version info when either value is still empty, such
        // as after the process was restarted.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }


        Intent intentNow = getIntent();
        // A launch from a system notification also opens the notification popup on top, passing
        // the notification text along.
        if (intentNow.getBooleanExtra("IS_SYS_NOTIFICATION", false)) {
            startActivity(new Intent(this, SystemNotificationPopUp.class)
                    .putExtra("Notification", intentNow.getStringExtra("NOTIFICATION")));
        }

        String strEmailId = "";

        if (intentNow.hasExtra("email")) {

            strEmailId = intentNow.getStringExtra("email");

        }
        // isFirstLogin depends only on whether the extra is present, not on its value; even a
        // false value sets it to true.
        if (intentNow.hasExtra("isFirstLogin")) {

            isFirstLogin = true;

        } else {

            isFirstLogin = false;
        }


        if (intentNow.hasExtra("isInvite")) {

            isInvite = intentNow.getBooleanExtra("isInvite", false);

        }


        if (intentNow.hasExtra("islogindirectPlay")) {

            islogindirectPlay = intentNow.getBooleanExtra("islogindirectPlay", false);

        }


        if (intentNow.hasExtra("issubscriptionPlaydirect")) {

            issubscriptionPlaydirect = intentNow.getBooleanExtra("issubscriptionPlaydirect", false);

        }


        email_alert = findViewById(R.id.email_alert);
        // The email alert and its box start hidden and are hidden again whenever the text changes
        // or the field gains focus.
        email_alert.setVisibility(View.INVISIBLE);

        email_alert_box = findViewById(R.id.email_alert_box);
        email_alert_box.setVisibility(View.INVISIBLE);

        email_alert_msg = findViewById(R.id.email_alert_text);

        editText_mobileNum = findViewById(R.id.editText_mobileNum);
        // Caps input at MobileLength + 1 characters. For example, a configured length of "9"
        // allows 10 characters. MobileLength must parse as an integer or onCreate throws.
        editText_mobileNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(Config1.MobileLength) + 1)});
        editText_mobileNum.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                email_alert.setVisibility(View.INVISIBLE);
                email_alert_box.setVisibility(View.INVISIBLE);
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // A number passed in as the "email" extra, as the sign-up button does, pre-fills the
        // field.
        if (strEmailId.length() > 0) {
            editText_mobileNum.setText(strEmailId);
        }

        editText_mobileNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    email_alert.setVisibility(View.INVISIBLE);
                    email_alert_box.setVisibility(View.INVISIBLE);
                }
            }
        });


        Button but_signIn = findViewById(R.id.but_signIn);

        but_signIn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                signin();
            }

        });

        TextView but_privacy = findViewById(R.id.but_privacy);
        // English text gets two coloured spans. The first colours the 7 characters from where
        // "privacy policy" starts ("privacy"). The second colours the 6 characters from the first
        // "policy".
        if(Config1.languageCode.equals("en") || Config1.languageCode.startsWith("en")){

            SpannableString spannableString = new SpannableString(but_privacy.getText());
            int startIndexOfPrivacy = but_privacy.getText().toString().indexOf("privacy policy");
            int startIndexOfPolicy = but_privacy.getText().toString().indexOf("policy");
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), startIndexOfPrivacy, startIndexOfPrivacy + 7, 0); // set color
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), startIndexOfPolicy, startIndexOfPolicy+6, 0); // set color
            but_privacy.setText(spannableString);
        }
        else{
            SpannableString spannableString = new SpannableString(but_privacy.getText());
            int startIndexOfSera = but_privacy.getText().toString().indexOf("sera");
            int startIndexOfYa = but_privacy.getText().toString().indexOf("ya");
            int startIndexOfFaragha = but_privacy.getText().toString().indexOf("faragha");

            // Other languages colour the words "sera", "ya" and "faragha" only when all three are
            // found. Otherwise the text is left unstyled.
            if(startIndexOfSera != -1 && startIndexOfYa != -1 && startIndexOfFaragha != -1 ) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), startIndexOfSera, startIndexOfSera + 4, 0); // set color
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), startIndexOfYa, startIndexOfYa + 2, 0); // set color
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red)), startIndexOfFaragha, startIndexOfFaragha + 7, 0); // set color
                but_privacy.setText(spannableString);
            }
        }

        but_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity_New.this, PolicyActivity.class);
                startActivity(intent);
                Config1.pushActivityTrasaction(LoginActivity_New.this);
            }
        });


        TextView but_signUp = findViewById(R.id.but_signUp);

        but_signUp.setOnClickListener(new View.OnClickListener() {


            // Sign-up logs an analytics event, then restarts this same activity with the typed
            // number, isInvite and, if set, isFirstLogin. It finishes the current instance so only
            // one remains on the stack.
            public void onClick(View v) {


                TrackerData trackerData =new TrackerData(LoginActivity_New.this);
                trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix+"Registration","Sign Up","",-1L);

                Intent intent = new Intent(LoginActivity_New.this, LoginActivity_New.class);

                intent.putExtra("email", editText_mobileNum.getText().toString());
                intent.putExtra("isInvite", isInvite);
                if (isFirstLogin) {

                    intent.putExtra("isFirstLogin", true);

                }

                startActivity(intent);
                Config1.pushActivityTrasaction(LoginActivity_New.this);

                finish();
            }

        });


        // The language popup opens only while both the global and local flags are set. The local
        // flag is cleared and saved with commit to the "Setting" preferences, so it is shown once.
        if (Config1.showLanguageChangePopup && Config1.showLanguageChangePopup_local) {
            startActivity(new Intent(this, language_activity.class));
            Config1.showLanguageChangePopup_local = false;
            SharedPreferences.Editor edt = getSharedPreferences("Setting", MODE_PRIVATE).edit();
            edt.putBoolean("showLanguageChangePopup_local", Config1.showLanguageChangePopup_local);
            edt.commit();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the list reference lets the login results be garbage-collected even if a
        // callback still holds the activity.
        this.loginResult = null;
        super.onDestroy();
        // Check if we are running on Android 4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Config1.isBackground) {
            Intent intent = new Intent(this, ForegroundService.class);
            stopService(intent);
            Config1.isBackground = false;
        }
    }

    @Override
    public void onPause() {

        // The custom pause hook runs before super.onPause.
        new Config1().onPauseCustome(this);
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Flurry session started here is ended in onStop, so each visible period of the screen
        // is one analytics session.
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        // The custom stop hook runs after super.onStop and the Flurry session end, mirroring
        // onStart in reverse order.
        new Config1().onStopCustome(this);
    }

    /**
     * Entry point for the sign-in button. It needs a network connection and a number accepted by
     * ValidationUtil.isValidMobile, then sends the normalised number on to OneLoginDevice.
     */
    public void signin() {

        final String etEmail_mobileNumber = editText_mobileNum.getText().toString();

        if (Network.HaveNetworkConnection(this)) {

            if (ValidationUtil.isValidMobile(etEmail_mobileNumber)) {

                OneLoginDevice(Config1.createValidNumber(etEmail_mobileNumber));


            } else {

                // An invalid number shows the inline rel_alert banner and sends no request.
                rel_alert.setVisibility(View.VISIBLE);

            }

        } else {

            // With no connection, Config1 shows its no-network message and no request is sent.
            Config1.noNetworkConnection(this, false);
        }


    }


}
