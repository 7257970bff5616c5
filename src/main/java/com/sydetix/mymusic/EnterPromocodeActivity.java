/*
 * Lets the user enter a referral code, send it through RefferenceManager.sendPromoCode, or skip.
 * The fromDrawer intent extra selects the mode. Opened from the drawer, the screen shows its
 * toolbar, hides skip and just finishes afterwards. Otherwise the toolbar is hidden, skip is
 * shown, and leaving hands off to ContinueLoginRefferal with the two direct-play flags from the
 * intent. RefferenceManager records whether the code was skipped or applied.
 */
package com.sydetix.mymusic;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.prefs.RefferenceManager;
import com.sydetix.mymusic.refferral.ContinueLoginRefferal;
import com.sydetix.mymusic.util.AlertBoxUtil;

public class EnterPromocodeActivity extends AppCompatActivity implements View.OnClickListener {

    public boolean isFromDrawer = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enter_promocode);

        // Defaults to false, so a launch without the extra runs in the login-flow mode.
        isFromDrawer = getIntent().getBooleanExtra("fromDrawer", false);
        Toolbar toolbar = findViewById(R.id.tbhome);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(actionBarLayout);
        // Drawer mode also switches to a white background and colorPrimary text for the heading.
        if (isFromDrawer) {
            toolbar.setVisibility(View.VISIBLE);
            findViewById(R.id.enter_promo_main).setBackgroundResource(R.color.white);
            ((TextView) findViewById(R.id.textView)).setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setVisibility(View.GONE);

        }

        ((TextView)findViewById(R.id.textView_nav_title)).setText(getString(R.string.refferal_code));
        final ImageButton but_back = findViewById(R.id.but_back);
        but_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_skip).setOnClickListener(this);
        // Skip is offered only outside drawer mode.
        findViewById(R.id.tv_skip).setVisibility(isFromDrawer ? View.GONE : View.VISIBLE);
        findViewById(R.id.action_back).setVisibility(isFromDrawer ? View.GONE : View.GONE);
        findViewById(R.id.btn_apply).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply: {
                applyPromoCode();
            }
            break;
            // Leaving by this button therefore also records the code as skipped.
            case R.id.action_back:
                onBackPressed();
                // falls through to the skip handling
            case R.id.tv_skip: {
                RefferenceManager refferenceManager = new RefferenceManager();
                // Stored before either branch, so a skip from the drawer is recorded too.
                refferenceManager.setlRefferDataSkipped(this, true);
                if (isFromDrawer) {
                    finish();
                } else {
                    ContinueLoginRefferal loginRefferal = new ContinueLoginRefferal();
                    // Both intent flags are passed on and read as false when absent.
                    loginRefferal.continueLoging(EnterPromocodeActivity.this, getIntent().getBooleanExtra("issubscriptionPlaydirect", false), getIntent().getBooleanExtra("islogindirectPlay", false));
                }
            }
            break;
        }
    }


    /**
     * Checks the network first. It then rejects a user id of "0" or an empty code with a toast.
     * Otherwise it sends the code as "MANUAL" with Config1.countryCode and reports the result in
     * an alert through one of three callbacks.
     */
    private void applyPromoCode() {

        if (Network.HaveNetworkConnection(this)) {



            try {

                AlertBoxUtil alertBoxUtil=new AlertBoxUtil();

                // A userId of "0" gets the same enter-code toast as an empty field. A code made
                // only of spaces has length above zero and is sent.
                if (Config1.userId.equalsIgnoreCase("0") || ((EditText) findViewById(R.id.edit_promo_code)).getText().toString().length() <= 0) {

                    Toast.makeText(this, ""
                            + getString(R.string.enter_promocode), Toast.LENGTH_LONG).show();

                } else {

                    RefferenceManager refferenceManager = new RefferenceManager();
                    // refferenceManager and alertBoxUtil are captured by the anonymous callbacks,
                    // so they must stay effectively final locals.
                    refferenceManager.sendPromoCode("MANUAL",false, Config1.countryCode, ((EditText) findViewById(R.id.edit_promo_code)).getText().toString(), EnterPromocodeActivity.this, new RefferenceManager.PromoCodeApplyCallBackListener() {
                        @Override
                        public void appliedSuccessFully(String success) {
                            // Success is stored before the alert, and the next step waits until
                            // the user dismisses it.
                            refferenceManager.setlRefferDataApplied(EnterPromocodeActivity.this, true);
                            alertBoxUtil.confirmationAlert(EnterPromocodeActivity.this, "", success, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertBoxUtil.release();
                                    // This is the same exit as the skip path: finish in drawer
                                    // mode, otherwise continue the login with the intent flags.
                                    if (isFromDrawer) {
                                        finish();
                                    } else {
                                        ContinueLoginRefferal loginRefferal = new ContinueLoginRefferal();
                                        loginRefferal.continueLoging(EnterPromocodeActivity.this, getIntent().getBooleanExtra("issubscriptionPlaydirect", false), getIntent().getBooleanExtra("islogindirectPlay", false));
                                    }
                                }
                            });

                        }

                        @Override
                        public void appliedError(String title, String error) {

                            // The failed state is written only outside drawer mode, so a failed
                            // attempt from the drawer leaves the stored value unchanged.
                            if (!isFromDrawer) {
                                refferenceManager.setlRefferDataApplied(EnterPromocodeActivity.this, false);
                            }
                            // After dismissing, the user stays on this screen and can correct the
                            // code and send it again.
                            alertBoxUtil.confirmationAlert(EnterPromocodeActivity.this, "", error, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertBoxUtil.release();
                                }
                            });

                        }

                        @Override
                        public void applyFailled() {

                            // Handled like appliedError, but with the generic unknownMsg text
                            // because this callback carries no message.
                            if (!isFromDrawer) {
                                refferenceManager.setlRefferDataApplied(EnterPromocodeActivity.this, false);
                            }
                            alertBoxUtil.confirmationAlert(EnterPromocodeActivity.this, "",
                                    getString(R.string.unknownMsg), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertBoxUtil.release();
                                        }
                                    });

                        }
                    });

                }

            } catch (Exception e) {
                // Any exception while reading the field or sending is only printed; the user sees
                // no message.
                e.printStackTrace();
            }

        } else {

            // Without a connection nothing is sent and only the network message is shown.
            Toast.makeText(
                    this,
                    getResources().getString(R.string.network_message),
                    Toast.LENGTH_LONG).show();

        }

    }
}
