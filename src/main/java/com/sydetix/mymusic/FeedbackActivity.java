/*
 * Collects feedback text and posts it to the server through VolleyRequest. A progress dialog shows
 * while the request runs, followed by an alert with the server's message. The submit listener
 * validates the text, hides the keyboard and calls updateFeedback, which builds the request from
 * CreateRequestClass and handles both callbacks. Back returns to BaseFragmentActivity when
 * Config1.isPush is set, otherwise it uses the normal back stack. Lifecycle methods call Config1's
 * hooks and open and close a Flurry session.
 */
package com.sydetix.mymusic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.sydetix.mymusic.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {
    public ArrayList<JSONObject> searchResult = new ArrayList<JSONObject>();
    public Handler mHandler = new Handler();
    /**
     * Also used as the request tag given to VolleyRequest.
     */
    public static final String TAG = "FeedbackActivity";

    @Override
  public void onBackPressed() {
        Config1.isback = true;
        // isPush is cleared first, so a later back press takes the normal path. In the push case
        // the home activity is started explicitly and this one finished, instead of popping the
        // stack.
        if (Config1.isPush) {
            Config1.isPush = false;
            startActivity(new Intent(this, BaseFragmentActivity.class));
            Config1.backActivityTrasaction(this);
            finish();
        } else {
            super.onBackPressed();
            Config1.backActivityTrasaction(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_feedback);
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        Toolbar toolbar = findViewById(R.id.tbhome);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);

        ((TextView)findViewById(R.id.textView_nav_title)).setText(getString(R.string.feedback_title));
        final ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //Analytics code
        TrackerData trackerData = new TrackerData(this);
        trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Feedback");
        Button submit_btn = findViewById(R.id.submit_btn_feedback);
        final EditText feedback = findViewById(R.id.editText_feedback_text);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text that ValidationUtil.isNull reports as null is not sent. The user gets an
                // EMPTY_FEEDBACK alert instead, and no dialog is shown.
                if (!ValidationUtil.isNull(feedback.getText().toString())) {
                    Config1.hideSoftKeyboardForAll(FeedbackActivity.this);
                    // This dialog is dismissed in updateFeedback's onSuccess callback, or in
                    // onFailure while the activity is not finishing.
                    ProgressDialogClass.showProgressDialog(FeedbackActivity.this, getResources().getString(R.string.Loading));
                    // Feedback from this screen always carries etype "1".
                    updateFeedback(feedback.getText().toString(), "1");
                } else {

                    AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.messageAlert(FeedbackActivity.this, getResources().getString(R.string.feedback_title), getResources().getString(R.string.EMPTY_FEEDBACK));
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Each hook runs on a fresh Config1 instance, as in the other screens.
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

    /**
     * feedbackText is sent as "msg" and etype as "etype". The base map
     * comes from CreateMapRequest("51"), so evt is "51", and email, msisdn, etype and msg are
     * added on top.
     */
    private void updateFeedback(String feedbackText, String etype) {

        TrackerData trackerData = new TrackerData(this);
        // The event label holds the full feedback text after "msg: ", and -1L is passed as the
        // value.
        trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Feedback", "Feedback Submit", "msg: " + feedbackText, -1L);
        Map<String, String> data = CreateRequestClass.CreateMapRequest("51");
        // None of these four keys is set by CreateMapRequest, so nothing in the base map is
        // overwritten.
        data.put("email", Config1.emailId);
        data.put("msisdn", Config1.number);
        data.put("etype", etype);
        data.put("msg", feedbackText);

        // One final instance serves every alert this request shows, and each alert's button calls
        // release on it.
        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();

        VolleyRequest.RequestJsonToServer(FeedbackActivity.this, data, TAG, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Dismissed before parsing, so the dialog closes even when the response is
                // malformed.
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // A missing or non-integer code, or a missing message, throws JSONException
                    // and leads to the unknownMsg alert below.
                    int code = object.getInt("code");
                    if (!isFinishing()) {

                        // Code 176 gets a confirmation alert whose button leaves the screen. Any
                        // other code shows the server message and keeps the user here, so the
                        // feedback can be sent again.
                        if (code == 176) {

                            alertBoxUtil.confirmationAlert(FeedbackActivity.this, "", object.getString("message"),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // onBackPressed runs before release, so in the push case this
                                    // starts BaseFragmentActivity and finishes this screen.
                                    onBackPressed();
                                    alertBoxUtil.release();
                                }
                            });
                        } else {

                            alertBoxUtil.messageAlert(FeedbackActivity.this, "",object.getString("message"));
                        }
                    }
                } catch (JSONException ex) {

                    // No alert is shown while the activity is finishing, because a dialog needs a
                    // live window.
                    if (!isFinishing()) {

                        alertBoxUtil.confirmationAlert(FeedbackActivity.this, "",
                                getResources().getString(R.string.unknownMsg),new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        alertBoxUtil.release();

                                    }
                                });


                    }

                }
            }

            @Override
            public void onFailure(VolleyError error) {

                // Unlike onSuccess, the dialog is dismissed here only while the activity is not
                // finishing. Config1.showJsonError then reports the VolleyError.
                if (!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError(FeedbackActivity.this, error, false);
                }
            }
        });
    }

}
