/*
 * Receives a request's response as a JSON object, or its Volley error.
 */
package com.sydetix.mymusic.Volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyCallback{
    void onSuccess(JSONObject result);
    void onFailure(VolleyError volleyError);
}
