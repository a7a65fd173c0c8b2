/*
 * Volley request that parses its response into a JSONObject for a listener. Its body is either a
 * supplied JSONObject sent as UTF-8 JSON or, when none is given, the params map form-encoded by
 * Volley. getBody and getBodyContentType check the same jsonObject field, so the body and its
 * declared type agree. Parsing runs in parseNetworkResponse on a worker thread. A success reaches
 * deliverResponse; any decode or JSON failure becomes a ParseError for the error listener.
 */
package http;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonVolley extends com.android.volley.Request<JSONObject>
{
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;
    /**
     * Set only by the constructor that takes a JSONObject; when non-null it selects the JSON body
     * path.
     */
    private JSONObject jsonObject;


    /**
     * Defaults to GET, for which Volley sends no body, so params are not transmitted.
     */
    public RequestJsonVolley(String url, Map<String, String> params,
                             Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener)
    {
        super(Method.GET, url, errorListener);
        Log.e("url", "" + url);
        this.listener = reponseListener;
        this.params = params;
    }

    public RequestJsonVolley(int method, String url, Map<String, String> params,
                             Response.Listener<JSONObject> reponseListener, Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }

    /**
     * A non-null JSONObject is sent as the body in place of the params' form fields.
     */
    public RequestJsonVolley(int method, String url, Map<String, String> params, JSONObject jsonObject,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);
        Log.e("url", "" + url);
        this.listener = listener;
        this.params = params;
        this.jsonObject = jsonObject;
    }


    /**
     * Volley encodes these as form fields for POST or PUT when no JSONObject is given; a null map
     * then sends no body.
     */
    protected Map<String, String> getParams()
            throws com.android.volley.AuthFailureError
    {
        return params;
    }

    @Override
    public byte[] getBody()
            throws com.android.volley.AuthFailureError
    {
        // Example: {"id":"5"} is sent as its UTF-8 bytes. Without a JSONObject, Volley encodes
        // params as form text such as id=5.
        return jsonObject == null ? super.getBody() : jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getBodyContentType()
    {
        // Must match getBody: the JSON path declares application/json, and otherwise Volley's form
        // content type is kept.
        return jsonObject == null ? super.getBodyContentType() : "application/json; charset=utf-8";
    }


    @Override
    protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response)
    {
        com.android.volley.Response<JSONObject> result = null;
        try
        {
            // The header charset decides how the bytes are decoded; Volley's default applies when
            // none is given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // A body that is not a JSON object, such as an array or an empty string, throws
            // JSONException here.
            result = com.android.volley.Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e)
        {
            result = com.android.volley.Response.error(new ParseError(e));
        } catch (JSONException je)
        {
            result = com.android.volley.Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response)
    {
        // Receives the parsed object on Volley's delivery thread; HttpPostRequest's listener turns
        // it back into a string.
        listener.onResponse(response);
    }


}
