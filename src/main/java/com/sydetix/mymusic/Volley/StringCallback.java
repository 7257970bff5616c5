/*
 * Receives either a request's raw response text or its Volley error.
 */
package com.sydetix.mymusic.Volley;

import com.android.volley.VolleyError;

public interface StringCallback {
    void onSuccess(String result);
    void onFailure(VolleyError volleyError);
}
