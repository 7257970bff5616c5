/*
 * Builds Volley POST requests, wires their success and error listeners to the caller's callbacks,
 * tags them and adds them to the shared queue from VolleySingleton. The form variants return the
 * params map from getParams, and Volley URL-encodes it into the body; the raw variant sends a
 * string as is, and publishFcmToken sends the map as JSON. Responses of the JSON variants pass
 * through getJsonObj, which unwraps the "root" object or substitutes getErrorJson, so onSuccess
 * can receive that error object even after an HTTP success. The methods return right after
 * enqueuing, and callbacks run later.
 */
package com.sydetix.mymusic.Volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequest {

    /**
     * Builds the fallback result with code "505" and a message from the app's string resources, or
     * the built-in English text when Config1.resources is null. Any exception from put is
     * swallowed, so the object may come back with fewer fields.
     */
    public static JSONObject getErrorJson() {
        JSONObject errorJobj = new JSONObject();
        try {
            errorJobj.put("code", "505");
            if (Config1.resources != null) {
                errorJobj.put("message", Config1.resources.getString(R.string.api_common_error_msg));
            } else {
                errorJobj.put("message", "There seems to be some problem while processing your request. Please try after some time.");
            }

        }catch (Exception e){

        }
        return errorJobj;
    }

    /**
     * Returns the response unchanged; the string methods pass bodies through here before
     * onSuccess.
     */
    public static String getStringObj(String response){
        return response;
    }
    /**
     * Parses the body and returns only its nested "root" object. For {"root":{"id":1}} the result
     * is {"id":1}; for {"data":1}, a null body, non-JSON text or a "root" that is not an object, a
     * caught exception replaces the result with getErrorJson.
     */
    public static JSONObject getJsonObj(String response) {
        JSONObject res = new JSONObject();
        try {
            JSONObject result = new JSONObject(response);

            res = result.getJSONObject("root");
        }catch (NullPointerException npe) {
            res = getErrorJson();
        }catch (JSONException jsonException) {
            res = getErrorJson();
        }catch (Exception e) {
            res = getErrorJson();
        }
        return res;
    }
    /**
     * Sends a form POST to the given URL and hands the body text to stringCallback unchanged.
     * Volley encodes the params map into the body, and a null or empty map sends no body. The
     * request keeps Volley's default retry policy, and the tag lets callers cancel it through the
     * queue.
     */
    public static void RequestStringToServerWithUrl(Context appcontext, final String url, final Map<String, String> params,  final String tag, final StringCallback stringCallback) {
        VolleySingleton.getInstance(appcontext).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                stringCallback.onSuccess(getStringObj(str));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stringCallback.onFailure(error);
            }
        }){
            @Override
            public Map<String, String> getHeaders()  {
                // Replaces Volley's default empty header map with a single form Content-Type
                // entry.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // Volley reads this map when it builds the body, so it is the caller's map itself
                // that gets encoded.
                return params;
            }

        };
        stringRequest.setTag(tag);
        VolleySingleton.getInstance(appcontext.getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Form POST to Config1.GetUrl() whose body is unwrapped through getJsonObj. Any exception
     * while building or enqueuing is dropped, and then neither callback ever runs.
     */
    public static void RequestJsonToServer(Context appcontext, final Map<String, String> params,  final String tag, final VolleyCallback volleyCallback) {
        try {
            VolleySingleton volleySingleton = VolleySingleton.getInstance(appcontext);
            volleySingleton.getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Config1.GetUrl(), new Response.Listener<String>() {
                @Override
                public void onResponse(String str) {
                    volleyCallback.onSuccess(getJsonObj(str));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    volleyCallback.onFailure(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }

                @Override
                public Map<String, String> getParams() {
                    return params;
                }

            };
            // 20000 ms first timeout, one retry, backoff multiplier 1: DefaultRetryPolicy adds
            // timeout times multiplier on each retry, so the retry waits 40000 ms, up to about 60
            // seconds in all before onFailure.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    1,
                    1));
            stringRequest.setTag(tag);
            VolleySingleton.getInstance(appcontext.getApplicationContext()).addToRequestQueue(stringRequest);
        }catch (Exception e){

        }
    }
    /**
     * POSTs the params string itself as the body, encoded with String.getBytes and so in the
     * platform default charset, UTF-8 on Android. No headers are overridden, so Volley's default
     * form content type is sent whatever the string holds.
     */
    public static void RequestRawStringToServerWithUrl(Context appcontext,final String url, final String params, final String tag, final StringCallback stringCallback) {
        VolleySingleton.getInstance(appcontext).getRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                stringCallback.onSuccess(getStringObj(str));
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stringCallback.onFailure(error);
                    }
                }){

            @Override
            public byte[] getBody() {
                return params.getBytes();
            }

        };
        stringRequest.setTag(tag);
        VolleySingleton.getInstance(appcontext.getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Same form POST and getJsonObj unwrapping as RequestJsonToServer, but to the caller's URL,
     * with the default retry policy and no exception guard, so errors while building reach the
     * caller.
     */
    public static void RequestJsonToServerWithUrl(Context appcontext,final String url, final Map<String, String> params, final String tag, final VolleyCallback volleyCallback) {
        VolleySingleton volleySingleton = VolleySingleton.getInstance(appcontext);
        volleySingleton.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                volleyCallback.onSuccess(getJsonObj(str));
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        volleyCallback.onFailure(error);
                    }
                }){

            @Override
            public Map<String, String> getHeaders()  {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }

        };

        stringRequest.setTag(tag);
        VolleySingleton.getInstance(appcontext.getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Form POST to Config1.GetUrl() with getJsonObj unwrapping and callbacks wired as in
     * RequestJsonToServer, but with the default retry policy.
     */
    public static void RequestJsonToCache(Context context, final Map<String, String> params, final String tag, final VolleyCallback volleyCallback) {
        VolleySingleton volleySingleton = VolleySingleton.getInstance(context);
        RequestQueue mRequestQueue = volleySingleton.getRequestQueue();
        Cache cache = mRequestQueue.getCache();
        String key = Config1.GetUrl();
        Cache.Entry cached = cache.get(key);
        // A missing entry yields null; otherwise the cached bytes are decoded with the default
        // charset.
        String cachedResponse = cached != null ? new String(cached.data) : null;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config1.GetUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                volleyCallback.onSuccess(getJsonObj(str));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                volleyCallback.onFailure(error);
            }
        }){
            @Override
            public Map<String, String> getHeaders()  {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }

        };

        stringRequest.setTag(tag);
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Posts the map as a JSON object to Config1.GetUrl() plus the url suffix and only logs the
     * outcome; no callback reaches the caller. The request is tagged with the suffix alone, so
     * cancelling needs that value, not the full URL. Exceptions while building are printed and
     * swallowed.
     */
    public static void publishFcmToken(Context context, final String url, Map<String, String> map)
    {

        try {
            // The map is converted once here; the getBody override serialises this object on each
            // attempt.
            JSONObject paramsData = new JSONObject(map);

            VolleySingleton volleySingleton = VolleySingleton.getInstance(context);
            volleySingleton.getRequestQueue();
            String URLFCM = Config1.GetUrl() + url;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLFCM, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("LOG_VOLLEY", response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("LOG_VOLLEY", error.toString());
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    try {
                        // Sends the JSON text as UTF-8, matching the charset named in
                        // getBodyContentType.
                        return paramsData == null ? null : paramsData.toString().getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", paramsData, "utf-8");
                        return null;
                    }
                }

                @Override
                public Response<String> parseNetworkResponse(NetworkResponse response) {
                    try {
                        // Decodes with the charset named in the response headers; HttpHeaderParser
                        // falls back to ISO-8859-1 when none is given. The response's cache
                        // headers decide how Volley may cache it.
                        String responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new ParseError(e));
                    } catch (Exception je) {
                        return Response.error(new ParseError(je));
                    }
                }
                @Override
                public Map<String, String> getHeaders()  {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            // Same policy as RequestJsonToServer: 20000 ms, one retry, multiplier 1, so the retry
            // waits 40000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    1,
                    1));
            stringRequest.setTag(url);
            VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(stringRequest);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
