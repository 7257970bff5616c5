package com.sydetix.mymusic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ProgressDialogClass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the song in the "SongData" extra as the user's caller tune (Config1.openCRBT): evt 305 with
 * trackid, then the server's "message" (code 0 set, any other code not set), and closes.
 */
public class CRBTOperatorActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        new Constants(this).setOrientation();
        setContentView(R.layout.crbt_operator);
        String trackId;
        try {
            JSONObject songData = new JSONObject(getIntent().getExtras().getString("SongData"));
            trackId = songData.getString("rcode");
            ((TextView) findViewById(R.id.crbt_song_title)).setText(songData.optString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        SetCallerTune(trackId);
    }

    public void SetCallerTune(String trackId) {
        final Context ctx = this;
        ProgressDialogClass.showProgressDialog(ctx, getString(R.string.Loading));
        Map<String, String> map = CreateRequestClass.CreateMapRequest("305");
        map.put("trackid", trackId);
        final AlertBoxUtil alertBox = new AlertBoxUtil();
        VolleyRequest.RequestJsonToServer(ctx, map, "CRBTOperatorActivity", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ProgressDialogClass.dismissProgressDialog();
                if (isFinishing()) {
                    return;
                }
                String message;
                try {
                    message = result.getString("message");
                } catch (JSONException e) {
                    message = getString(R.string.unknownMsg);
                }
                alertBox.confirmationAlert(ctx, "", message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertBox.release();
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(VolleyError error) {
                ProgressDialogClass.dismissProgressDialog();
                if (!isFinishing()) {
                    Config1.showJsonError(ctx, error, true);
                }
            }
        });
    }
}
