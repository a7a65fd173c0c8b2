/*
 * Sends one POST request whose JSON body is built from a string map, and hands the outcome to a
 * callback. The constructor stores the URL, map, action code and callback, and logs each
 * parameter. run lazily creates a Volley queue shared by all instances, builds a RequestJsonVolley
 * and enqueues it. Volley then calls one of two listeners. The success listener passes the
 * response text and action to the callback. The error listener passes the literal "NO" with the
 * same action.
 */
package http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Utility;

public class HttpPostRequest implements Runnable
{
    /**
     * Socket timeout in milliseconds; with zero retries set below, a request gets a single
     * 50-second attempt.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 50000;
    /**
     * Static, so once the first run creates it, every instance enqueues on the same queue.
     */
    static RequestQueue requestQueue;
    private HttpCallback cb;
    private String urlstring;
    private int action;
    String rawResponse = null;
    private HashMap<String, String> params = null;
    private Activity mActivity;
    private Context mContext;

    /**
     * mActivity is typed Object so an Activity or a plain Context can be passed. An Activity fills
     * both fields, since it is also a Context.
     */
    public HttpPostRequest(String url, HashMap<String, String> params, int action, HttpCallback cb, Object mActivity)
    {

        this.urlstring = url;
        this.cb = cb;
        this.action = action;
        this.params = params;
        if (mActivity instanceof Activity) {
            this.mActivity = (Activity) mActivity;
        }

        if (mActivity instanceof Context) {
            this.mContext = (Context) mActivity;
        }
        // Logs each parameter whose name and value are both non-null; other entries are skipped.
        if (params != null) {
            Set<String> set = params.keySet();


            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String paramName = iterator.next();
                if (this.params.get(paramName) != null && paramName != null) {
                    Log.e("PARAM", paramName + " - " + this.params.get(paramName));
                }
            }

        }
    }





    @Override
    public void run()
    {
        // The first run creates the one request queue that every run shares, preferring the
        // Activity when one was given.
        synchronized (HttpPostRequest.class) {
            if (requestQueue == null && mActivity != null) {
                requestQueue = Volley.newRequestQueue(mActivity);
            } else if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(mContext);
            }
        }

        // The map becomes the JSON body, so the server receives e.g. {"id":"5"} rather than form
        // fields. A null map leaves no JSON object, and RequestJsonVolley falls back to its form
        // body.
        RequestJsonVolley jsObjRequest = new RequestJsonVolley(Request.Method.POST,
                urlstring, params, params == null ? null : new JSONObject(params),
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {

                        // Runs on Volley's delivery thread after RequestJsonVolley has already
                        // parsed the body into a JSONObject.
                        rawResponse = response.toString();


                        try {

                            if (rawResponse != null) {

                                cb.onResponse(rawResponse, action);
                            } else {
                                Utility.showTost(mActivity, Utility.TIMEOUT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        try {
                            // Network failures, timeouts and unparseable response bodies all
                            // arrive here, so the callback sees the marker "NO" instead of JSON.
                            cb.onResponse("NO", action);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });

        // Zero retries: the request is attempted once before the error listener fires.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);

    }
}
