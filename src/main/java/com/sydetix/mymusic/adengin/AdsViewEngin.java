/*
 * Fetches and shows a banner ad for one screen key. GetBanner first empties the layout. A
 * subscriber's layout is then hidden. For anyone else, a URL-encoded GET goes out on the shared
 * Volley queue. The response either fills the layout with an ImageView that loads the image and
 * opens the click URL on tap, or hides the layout if the JSON or the network fails.
 */
package com.sydetix.mymusic.adengin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.Volley.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner ads for users who do not pay. GetBanner asks the ad server (Config1.Banner_Ad_Url) for
 * the banner of a screen key ("SEARCH", "ALL_ALBUM", a container title, ...) and shows its image in
 * the given layout; a tap opens its clickurl. Subscribers get no banner, and the layout is
 * emptied so a banner shown before a subscription goes away.
 */
public class AdsViewEngin {

    /**
     * Keeps no state. Each GetBanner call receives its own activity and layout.
     */
    public AdsViewEngin(Activity activity) {
    }

    public void GetBanner(final Activity activity, String key, final RelativeLayout layout) {
        // Runs before the subscription check, so the old banner is gone both for subscribers and
        // while a new request is pending.
        layout.removeAllViews();
        if (Config1.isUserSubscribe()) {
            layout.setVisibility(View.GONE);
            return;
        }
        String url;
        try {
            // Every value is URL-encoded, so a key like "ALL ALBUM" becomes "ALL+ALBUM".
            // Banner_Ad_Url must already end where a query parameter can follow.
            url = Config1.Banner_Ad_Url + "key=" + URLEncoder.encode(key, "UTF-8")
                    + "&ocid=" + URLEncoder.encode(Config1.OCID, "UTF-8")
                    + "&userid=" + URLEncoder.encode(Config1.userId, "UTF-8")
                    + "&usertype=" + URLEncoder.encode(Config1.subscriptionUserType, "UTF-8")
                    + "&os=" + URLEncoder.encode(Config1.OS_NAME, "UTF-8")
                    + "&appv=" + URLEncoder.encode(Config1.AppVersion, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this return is effectively unreachable. If it ran, the
            // layout would stay emptied with its visibility unchanged.
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply can arrive after the activity has started finishing. In that case no
                // views are touched.
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    JSONObject banner = new JSONObject(response);
                    // getString throws if the image key is missing, which hides the layout. The
                    // click URL is optional, and when it is empty a tap does nothing.
                    String imgurl = banner.getString(Config1.TAG_Banner_Image_Url);
                    final String clickurl = banner.optString(Config1.TAG_Banner_Click_Url);
                    ImageView imageView = new ImageView(activity);
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickurl.length() > 0) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickurl)));
                            }
                        }
                    });
                    // Emptied again because two GetBanner calls on the same layout can both
                    // answer. Only the last reply stays.
                    layout.removeAllViews();
                    layout.addView(imageView);
                    layout.setVisibility(View.VISIBLE);
                    // Makes sure the loader exists before displayImage, since this callback may
                    // run before any adapter has set it up.
                    Config1.InitializeImageLoaderInstance(activity);
                    ImageLoader.getInstance().displayImage(imgurl, imageView);
                } catch (JSONException e) {
                    layout.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error hides the layout, so an empty gap is never shown.
                layout.setVisibility(View.GONE);
            }
        });
        // The shared tag lets every banner request be cancelled at once through the queue's
        // cancelAll.
        request.setTag("AdsViewEngin");
        // Uses the application context so the queue does not hold a reference to this activity.
        VolleySingleton.getInstance(activity.getApplicationContext()).addToRequestQueue(request);
    }
}
