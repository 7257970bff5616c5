/*
 * Gates the download of one track behind storage permission, login and a server status check, and
 * ends itself once the outcome is handled. It reads the track's JSON from the SongData extra and
 * keeps its id and title in fields that the later callbacks use. On API 23+ it asks for
 * write-storage permission; once granted, openActivity either starts login (user id "0") or
 * requests the download status. The login result comes back through onActivityResult, which calls
 * openActivity again. The server's code then starts the download, opens the subscription screen,
 * or shows the server message before the screen closes.
 */
package com.sydetix.mymusic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.sydetix.mymusic.util.ProgressDialogClassWithCancelListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveToDeviceActivity extends FragmentActivity {

    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * Empty until parsed from SongData; sent to the server as the trackid parameter.
     */
    public String trackId = "";
    /**
     * Passed to Config1.deviceDownload along with the download URL.
     */
    public String trackName = "";
    /**
     * Kept so it can be forwarded, as a string, to SubscriptionActivity.
     */
    public JSONObject songData;

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Constants constants = new Constants(this);
        constants.setOrientation();
        setContentView(R.layout.save_to_device);
        // A recreated instance ends at once instead of running the permission and login steps
        // again.
        if (savedInstanceState != null) {
            finish();
        } else {
            try {
                // SongData must be a JSON string with "rcode" and "title"; a missing key throws
                // JSONException and ends the screen.
                songData = new JSONObject(getIntent().getExtras().getString("SongData"));
                trackId = songData.getString("rcode");
                trackName = songData.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        }
        // finish() does not stop onCreate, so this return keeps an ending screen from asking for
        // permission or starting login.
        if (isFinishing()) return;
        // Below API 23 the permission is granted at install, so the flow goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

            if (!permissionGranted) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
            } else {
                openActivity();
            }
        } else {
            openActivity();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // An empty result array, as when the request is interrupted, counts as a denial.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    Toast.makeText(getApplicationContext(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    finish();
                }else{
                    openActivity();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle map, PersistableBundle persistableBundle) {
        super.onSaveInstanceState(map, persistableBundle);
        try {
            songData = new JSONObject(map.getString("SongData"));
            trackId = songData.getString("rcode");
            trackName = songData.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Runs after permission is settled and again after login returns; a user id of "0" means not
     * logged in.
     */
    public void openActivity(){
        if (Config1.userId.equals("0")) {
            // Request code 3 is matched in onActivityResult.
            startActivityForResult(new Intent(SaveToDeviceActivity.this, LoginActivity_New.class), 3);
            Config1.pushActivityTrasaction(SaveToDeviceActivity.this);
        } else { // If logged in then execute this
            GetDownloadStatus(trackId);
        }
    }

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                // After login returns, the user id is checked again. If it is still "0", the user
                // left the login screen without logging in, and this screen ends.
                case 3:
                    // Returning from the login screen
                    if (Config1.userId.equals("0")) {
                        finish();
                    } else if (Network.HaveNetworkConnection(this)) {
                        openActivity();
                    } else {
                        AlertBoxUtil alert = new AlertBoxUtil();
                        alert.messageAlert(this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                        finish();
                    }
                    break;
                // Code 2 and any other request code just end the screen.
                case 2:
                default:
                    finish();
                    break;
            }
        } catch (Exception e) {
            // Any exception while handling the result is swallowed, so the screen may stay open
            // without further action.
            e.getMessage();
        }
    }


    /**
     * Requests the download status of a track and acts on the result.
     *
     * @param trackId the track id
     */
    private void GetDownloadStatus(String trackId) {

        // The dialog is dismissed in both callbacks below.
        ProgressDialogClassWithCancelListener.showProgressDialog(this, getResources().getString(R.string.Loading));
        Map<String, String> mapRequest = CreateRequestClass.CreateMapRequest("79");
        mapRequest.put("trackid", trackId);
        // The context is kept for the alert shown from the JSON error path.
        final Context context = this;
        final AlertBoxUtil alertBox = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServer(this, mapRequest, "SettingsActivity", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ProgressDialogClass.dismissProgressDialog();
                try {
                    // A missing "code" key throws JSONException and falls into the generic-error
                    // alert below.
                    int error_code = response.getInt("code");
                    // If the screen is already ending, the switch is skipped and control reaches
                    // the final finish.
                    if (!isFinishing()) {
                        switch (error_code) {
                            case 0:
                                // Code 0 means the server returned a download URL; the track title
                                // goes along as the download's name.
                                Config1.deviceDownload(SaveToDeviceActivity.this, response.getString("url"),trackName);
                                break;
                            case 219:
                            case 218:
                                if(Network.HaveNetworkConnection(SaveToDeviceActivity.this)) {
                                    Intent subscriptionIntent = new Intent(SaveToDeviceActivity.this, SubscriptionActivity.class);
                                    // download_option is "alacarte" for user types "3" and "4" or
                                    // when no subscription is available, otherwise "both"; e.g.
                                    // type "1" with a subscription available gives "both".
                                    if (Config1.subscriptionUserType.equals("3") ||
                                            Config1.subscriptionUserType.equals("4")) {
                                        subscriptionIntent.putExtra("download_option", "alacarte");
                                    } else if (!Config1.IsSubscriptionAvailable) {
                                        subscriptionIntent.putExtra("download_option", "alacarte");
                                    }
                                    else {
                                        subscriptionIntent.putExtra("download_option", "both");
                                    }
                                    subscriptionIntent.putExtra("UserId", Config1.userId);
                                    // The track JSON is forwarded so the subscription screen knows
                                    // which track to offer.
                                    subscriptionIntent.putExtra("SongData", songData.toString());
                                    startActivity(subscriptionIntent);
                                    Config1.pushActivityTrasaction(SaveToDeviceActivity.this);
                                }else{
                                    // Offline, the alert is shown and the break still reaches the
                                    // final finish.
                                    alertBox.messageAlert(SaveToDeviceActivity.this,getResources().getString(R.string.network_title),getResources().getString(R.string.network_message));
                                }
                                break;
                            default:
                                // Any other code shows the server's message; the return skips the
                                // final finish, so the screen stays until the alert's button is
                                // clicked.
                                alertBox.confirmationAlert(SaveToDeviceActivity.this, "", response.getString("message") + "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertBox.release();
                                        finish();
                                    }
                                });
                                return;
                        }
                    }
                } catch (JSONException e) {
                    if (!isFinishing()) {
                        // A malformed response shows the generic unknown-error message and ends
                        // the screen when its button is clicked.
                        alertBox.confirmationAlert(context, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertBox.release();
                                finish();
                            }
                        });
                        return;
                    }
                }
                // Every other success response ends this screen, including after starting the
                // subscription screen. An alert's OK ends it.
                finish();
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                ProgressDialogClass.dismissProgressDialog();
                // When already finishing, this returns after the progress dialog is dismissed.
                if (isFinishing()) return;
                // The Volley error is reported and the screen ends.
                Config1.showJsonError(context, volleyError, false);
                finish();
            }
        });

    }

}
