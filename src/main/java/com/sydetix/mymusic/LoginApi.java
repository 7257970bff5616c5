/*
 * Logs a user in against the server and, on success, sets up the session and chooses the next
 * screen. The login map is built from the number, password, name, gender and the loginType field,
 * then sent through VolleyRequest. A zero "code" in the reply sets the social-login flags, fires
 * tracking events, saves the returned profile and shows a welcome toast in a chosen font. It then
 * loads favourites and offline records and either runs the referral promo-code flow or continues
 * through ContinueLoginRefferal. Results reach the caller through LoginCallback, and the nested
 * span sets the typeface of that toast text.
 */
package com.sydetix.mymusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.interfacee.LoginCallback;
import com.sydetix.mymusic.prefs.RefferenceManager;
import com.sydetix.mymusic.refferral.ContinueLoginRefferal;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.PrefsManager;
import com.sydetix.mymusic.util.ProgressDialogClass;
import com.tapstream.sdk.Event;
import com.tapstream.sdk.Tapstream;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi {
    public Activity mActivity;
    /**
     * Login source sent as "via". Only 2 and 3 have their own paths below (Facebook and Google);
     * any other value, including the default 1, counts as a plain login. It is read again when the
     * reply arrives, so a change between sending and the reply changes which flags are set.
     */
    public int loginType=1;

    public LoginApi(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * False for null, for "" and for the literal text "null" in any case, so "NULL" gives false
     * and "AB12" gives true.
     */
    public static boolean isNotNULL(String str) {
        return str != null && !str.equalsIgnoreCase("") && !str.equalsIgnoreCase("null");
    }

    /**
     * The two play flags are not sent to the server; they are only passed on to the continuation
     * step or to EnterPromocodeActivity as extras.
     */
    public void login(final Context context, final String mobileNumber, String pwd, String gender, String name, final boolean islogindirectPlay, final boolean issubscriptionPlaydirect, final LoginCallback callback) {
        final String MODULE_NAME = "Login";

        Map<String, String> json = CreateRequestClass.CreateMapRequest("1");
        json.put("etype", "login");
        // The number is normalised by Config1.createValidNumber before it goes into the request.
        json.put("msisdn",  Config1.createValidNumber(mobileNumber));

        json.put("passwd", pwd);
        json.put("uname", name);

        json.put("gender", gender);
        // The int is sent as text, so loginType 3 becomes "3".
        json.put("via",loginType+"");

        try {
            new AlertBoxUtil();
            VolleyRequest.RequestJsonToServer(context, json, MODULE_NAME, new VolleyCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Runs first on every reply, whether the code means success or failure.
                    ProgressDialogClass.dismissProgressDialog();

                    try {
                        // A reply without an integer "code" throws JSONException here, which the
                        // catch below turns into the generic unknownMsg failure.
                        int ret = response.getInt("code");

                        // With a null context neither branch runs, so no callback method is called
                        // for this reply.
                        if (context != null) {
                            if (ret == 0) {
                                JSONObject jsonObject = response.getJSONObject("userinfo");
                                // Both social flags are cleared before loginType is checked, so
                                // flags from an earlier login do not carry over into the saved
                                // profile.
                                Config1.userType = 2;

                                Config1.isGPlusLogin = false;
                                Config1.isFBLogin = false;
                                new TrackerData(mActivity).logCompletedRegistrationEvent("Registration");

                                if (loginType == 3) {
                                    Config1.isGPlusLogin = true;
                                    Event evnt = new Event(AdjustKeys.googleLogin, false);
                                    Tapstream.getInstance().fireEvent(evnt);
                                    // The context is cast to Activity. Any other Context throws
                                    // ClassCastException, which the generic catch reports as a
                                    // failure even though the registration event above was already
                                    // logged.
                                    new TrackerData((Activity) context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Android", "Google", -1);


                                } else if (loginType == 2) {
                                    Config1.isFBLogin = true;
                                    Event evnt = new Event(AdjustKeys.facebookLogin, false);
                                    Tapstream.getInstance().fireEvent(evnt);
                                    new TrackerData((Activity) context).sendGoogleAnalyticEvent(Config1.ayc_prifix + "Registration", "Android", "Facebook", -1);


                                }

                                // Every key must be present or JSONException is thrown.
                                // playCounter must hold an integer string, or parseInt throws
                                // NumberFormatException, which the generic catch handles. The two
                                // flags saved are the ones just set above.
                                new PrefsManager(context).saveLoggedIn(jsonObject.getString("email"), jsonObject.getString("password"), jsonObject.getString("userid"), jsonObject.getString("promotionCode"), jsonObject.getString("name"), jsonObject.getString("gender"), jsonObject.getString("image"), jsonObject.getString("msisdn"), jsonObject.getString("userTypeId"), Config1.isFBLogin, Config1.isGPlusLogin, Integer.parseInt(jsonObject.getString("playCounter")), jsonObject.getString("popUpAction"), jsonObject.getString("popUpMsg"));

                                Typeface typeFace = null;
                                // Only a languageCode starting with "en" gives Roboto, and only if
                                // the first two branches did not match. Every other path loads
                                // ZawgyiOne: for example "en-US" gives Roboto, and "my-zg" with
                                // isDeviceLanguage false gives ZawgyiOne.
                                if (!Config1.isDeviceLanguage && Config1.languageCode.equalsIgnoreCase("my-zg"))
                                    typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf");
                                else if (!Config1.isDeviceLanguage && Config1.languageCode.equalsIgnoreCase("my-ui"))
                                    typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf");
                                else if (Config1.languageCode.startsWith("en"))
                                    typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                                else if (Config1.isZg)
                                    typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf");
                                else
                                    typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/ZawgyiOne.ttf");

                                if (typeFace != null) {
                                    // The greeting is the welcome string, a space,
                                    // Config1.userName and " !".
                                    SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.welcome) + " " + Config1.userName + " !");
                                    // The span covers the whole text from 0 to length, so the
                                    // greeting is drawn entirely in the chosen font.
                                    spannableString.setSpan(new TypefaceSpan(typeFace), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    Toast.makeText(context, spannableString, Toast.LENGTH_LONG).show();
                                }
                                // These run before the referral check, so favourites and offline
                                // records load on every successful login.
                                Config1.GetFavRecord(context);
                                Config1.GetOfflineRecordFromDatabase(context);
                                FlurryAgent.logEvent("SIGNIN", true);

                                RefferenceManager rf=new RefferenceManager();
                                boolean isRefferDataRequesting=rf.getRefferDataRequesting(context);
                                // The referral flow runs only when the screen is enabled and no
                                // referral-data request is marked as running; otherwise login goes
                                // straight on at the else branch below.
                                if(Config1.showPromoCodeRefferalScreen&&!isRefferDataRequesting) {

                                    String promoCode=rf.getRefferData(context);
                                    boolean isRefferDataApplied=rf.getRefferDataApplied(context);
                                    boolean isRefferDataSkipped=rf.getRefferDataSkipped(context);
                                    // A code already applied or skipped is not offered again, and
                                    // login continues directly.
                                    if(!isRefferDataApplied&&!isRefferDataSkipped)
                                    {

                                        // A stored code is sent without asking the user; with no
                                        // usable code the user is sent to EnterPromocodeActivity
                                        // instead.
                                        if(isNotNULL(promoCode)) {
                                            // The request is asynchronous, so the caller hears
                                            // onLoginRequestSuccess only after the promo result
                                            // arrives. In all three outcomes the login itself
                                            // still counts as a success.
                                            rf.sendPromoCode("OPEN", false, Config1.countryCode, promoCode, context, new RefferenceManager.PromoCodeApplyCallBackListener() {
                                                @Override
                                                public void appliedSuccessFully(String msg) {
                                                    // Marking the code applied makes the check above
                                                    // skip the referral flow on later logins.
                                                    rf.setlRefferDataApplied(context,true);
                                                    new ContinueLoginRefferal().continueLoging(mActivity, issubscriptionPlaydirect, islogindirectPlay);
                                                    callback.onLoginRequestSuccess();
                                                }

                                                @Override
                                                public void appliedError(String code, String msg) {
                                                    // A rejected code sends the user to enter one by
                                                    // hand, passing on both play flags.
                                                    Intent myIntent = new Intent(context, EnterPromocodeActivity.class);
                                                    myIntent.putExtra("issubscriptionPlaydirect", issubscriptionPlaydirect);
                                                    myIntent.putExtra("islogindirectPlay", islogindirectPlay);
                                                    context.startActivity(myIntent);
                                                    callback.onLoginRequestSuccess();
                                                }

                                                @Override
                                                public void applyFailled() {
                                                    // Same hand-off as on a rejected code, used when the
                                                    // apply request itself fails.
                                                    Intent myIntent = new Intent(context, EnterPromocodeActivity.class);
                                                    myIntent.putExtra("issubscriptionPlaydirect", issubscriptionPlaydirect);
                                                    myIntent.putExtra("islogindirectPlay", islogindirectPlay);
                                                    context.startActivity(myIntent);
                                                    callback.onLoginRequestSuccess();
                                                }
                                            });
                                        }
                                        else
                                        {
                                            Intent myIntent = new Intent(context, EnterPromocodeActivity.class);
                                            myIntent.putExtra("issubscriptionPlaydirect", issubscriptionPlaydirect);
                                            myIntent.putExtra("islogindirectPlay", islogindirectPlay);
                                            context.startActivity(myIntent);
                                            callback.onLoginRequestSuccess();
                                        }
                                    }else
                                    {
                                        new ContinueLoginRefferal().continueLoging(mActivity,issubscriptionPlaydirect, islogindirectPlay);
                                        callback.onLoginRequestSuccess();
                                    }



                                }else
                                {
                                    new ContinueLoginRefferal().continueLoging(mActivity, issubscriptionPlaydirect,islogindirectPlay);
                                    callback.onLoginRequestSuccess();
                                }


                            } else {
                                // A nonzero code passes the server's own "message" text to the
                                // caller.
                                callback.onLoginRequestFailed(response.getString("message"));
                            }
                        }






                    } catch (JSONException e) {
                        if (context != null) {
                            // Malformed replies report the generic unknownMsg text instead of a
                            // server message.
                            callback.onLoginRequestFailed(context.getResources().getString(R.string.unknownMsg));
                        }
                    } catch (Exception E) {
                        if (context != null) {
                            callback.onLoginRequestFailed(context.getResources().getString(R.string.unknownMsg));
                        }
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    ProgressDialogClass.dismissProgressDialog();

                    // Network errors go to onLoginFailure with the raw VolleyError, apart from the
                    // text-only onLoginRequestFailed path.
                    callback.onLoginFailure(error);
                }

            });
        } catch (Exception e) {
            // Reached only when building or sending the request throws synchronously, before any
            // reply arrives.
            callback.onLoginRequestFailed(context.getResources().getString(R.string.unknownMsg));

        }
    }

    /**
     * Sets the typeface both for drawing and for measuring, so the laid-out width matches the
     * glyphs that are drawn. It is an inner class, so each instance holds a reference to its
     * LoginApi.
     */
    public class TypefaceSpan extends MetricAffectingSpan {
        public Typeface mTypeface;

        /**
         * Applies the given {@link Typeface} to a {@link android.text.Spannable}.
         */
        public TypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setTypeface(mTypeface);
            // OR-ing in the subpixel flag keeps every flag already set on the paint.
            ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // The same settings as in updateDrawState; if they differed, text would be measured
            // with one font and drawn with another.
            paint.setTypeface(mTypeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

}
