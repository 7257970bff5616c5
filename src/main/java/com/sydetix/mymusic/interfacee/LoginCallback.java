package com.sydetix.mymusic.interfacee;

import com.android.volley.VolleyError;

/**
 * The outcome of LoginApi.login.
 */
public interface LoginCallback {
    /** The user is logged in and sent on. */
    void onLoginRequestSuccess();

    /** The server refused, or its reply was unreadable; the message to show. */
    void onLoginRequestFailed(String message);

    /** The request got no reply. */
    void onLoginFailure(VolleyError volleyError);
}
