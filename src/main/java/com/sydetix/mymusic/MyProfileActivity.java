/*
 * Edits the signed-in user's name, email and gender. onCreate fills the fields from Config1 and
 * wires Save, which needs a connection and passes the trimmed values to updateProfile.
 * updateProfile posts request 301 with a progress dialog that is dismissed on either outcome. Only
 * code 0 calls saveProfile, which runs before the confirmation whose OK leaves the screen.
 * saveProfile rewrites the whole saved login through PrefsManager.saveLoggedIn, carrying every
 * field except the three edited ones over from Config1 or the prefs.
 */
package com.sydetix.mymusic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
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
import com.sydetix.mymusic.util.PrefsManager;
import com.sydetix.mymusic.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit profile: name, email and gender ("1" male, "2" female) of the signed-in user, shown from the
 * saved login. Save sends request "301"; on code 0 the saved login is rewritten with the new values.
 */
public class MyProfileActivity extends AppCompatActivity {
    /**
     * Passed as the tag of this screen's request, next to the params.
     */
    public static final String TAG = "MyProfileActivity";
    public EditText edit_name;
    public EditText edit_email;
    public RadioGroup radio_gender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        Config1.setStatusBarColor(this);
        setContentView(R.layout.activity_my_profile);
        // When OCID or myVersion is still empty, setInformation is called to fill them before this
        // screen builds any request.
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

        ((TextView) findViewById(R.id.textView_nav_title)).setText(getString(R.string.acc_profile_title));
        ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        new TrackerData(this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Edit Profile");

        edit_name = findViewById(R.id.edit_profile_name);
        edit_email = findViewById(R.id.edit_profile_email);
        radio_gender = findViewById(R.id.radio_profile_gender);
        edit_name.setText(Config1.userName);
        edit_email.setText(Config1.emailId);
        // Any gender other than "2" preselects male, including an empty one. So a user who never
        // set a gender sends "1" on Save unless they change it.
        radio_gender.check(Config1.userGender.equals("2") ? R.id.radio_profile_female : R.id.radio_profile_male);

        Button btn_save = findViewById(R.id.btn_save_profile);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only connectivity is checked before sending; the name and email go out as typed
                // after trimming.
                if (Network.HaveNetworkConnection(MyProfileActivity.this)) {
                    Config1.hideSoftKeyboardForAll(MyProfileActivity.this);
                    // Any checked id other than the female button maps to "1", including -1 when
                    // nothing is checked.
                    String gender = radio_gender.getCheckedRadioButtonId() == R.id.radio_profile_female ? "2" : "1";
                    updateProfile(edit_name.getText().toString().trim(), edit_email.getText().toString().trim(), gender);
                } else {
                    Config1.noNetworkConnection(MyProfileActivity.this, false);
                }
            }
        });
    }

    /**
     * Request "301" with uname, email and gender. Code 0 saves the values; any code shows the
     * server's message.
     */
    public void updateProfile(final String name, final String email, final String gender) {
        // The dialog must be dismissed on every outcome. onSuccess dismisses it before parsing, so
        // a malformed reply still clears it.
        ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
        Map<String, String> params = CreateRequestClass.CreateMapRequest("301");
        params.put("uname", name);
        params.put("email", email);
        // name, email and gender are final parameters, so the callback saves exactly the values
        // that were sent. Edits made in the fields while the request is running are not saved.
        params.put("gender", gender);

        final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
        // The callbacks skip all dialogs when the activity is already finishing.
        VolleyRequest.RequestJsonToServer(this, params, TAG, new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    int code = object.getInt("code");
                    if (!isFinishing()) {
                        if (code == 0) {
                            // The save happens before the dialog, so the stored login changes even
                            // if the user never presses OK. If "message" is missing, the save is
                            // already done and the catch shows unknownMsg.
                            saveProfile(name, email, gender);
                            alertBoxUtil.confirmationAlert(MyProfileActivity.this, "", object.getString("message"), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The alert is released before onBackPressed closes the
                                    // screen.
                                    alertBoxUtil.release();
                                    onBackPressed();
                                }
                            });
                        } else {
                            alertBoxUtil.messageAlert(MyProfileActivity.this, "", object.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    if (!isFinishing()) {
                        // Reached when "code" or "message" is missing or has the wrong type.
                        alertBoxUtil.messageAlert(MyProfileActivity.this, "", getResources().getString(R.string.unknownMsg));
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                if (!isFinishing()) {
                    Config1.showJsonError(MyProfileActivity.this, error, false);
                }
            }
        });
    }

    /**
     * Rewrites the saved login (prefs and Config1) with the new name, email and gender; everything
     * else is kept as saved.
     */
    public void saveProfile(String name, String email, String gender) {
        // The prefs supply playCounter, popUpAction and popUpMsg, and Config1's values are used
        // only when a key is absent. This way the stored values are written back unchanged.
        SharedPreferences prefs = getSharedPreferences(Config1.PREFS_NAME, Context.MODE_PRIVATE);
        // saveLoggedIn takes every login field at once. Here only name, email and gender are new;
        // the password, ids, promo code, image, number, subscription type and the social-login
        // flags are passed from Config1 as they are.
        new PrefsManager(this).saveLoggedIn(email, Config1.permanentPassword, Config1.userId, Config1.promoCode, name, gender,
                Config1.userImage, Config1.number, Config1.subscriptionUserType, Config1.isFBLogin, Config1.isGPlusLogin,
                prefs.getInt("playCounter", Config1.playCounter), prefs.getString("popUpAction", Config1.popUpAction),
                prefs.getString("popUpMsg", Config1.popUpMsg));
    }

    @Override
    public void onBackPressed() {
        // Every way out of this screen ends here, so each gets Config1's back transition after
        // super has handled the back press.
        super.onBackPressed();
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onPause() {
        // Config1 is told before super.onPause. In onStart and onStop, the Flurry session opens
        // after super.onStart and closes before super.onStop, so the start and stop hooks pair up.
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
