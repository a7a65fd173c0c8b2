package http;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request whose reply body must be a single JSON object; anything else becomes a
 * ParseError.
 */
public class RequestJsonVolley extends com.android.volley.Request<JSONObject>
{
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;


    /**
     * This form always sends a GET and logs the URL.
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
     * The JSONObject argument is not stored, so HttpPostRequest's JSON body is never sent; only
     * params go out as form fields.
     */
    public RequestJsonVolley(int method, String url, Map<String, String> params, JSONObject jsonObject,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);
        Log.e("url", "" + url);
        this.listener = listener;
        this.params = params;
    }


    /**
     * Volley encodes these as form fields for POST or PUT; a null map sends no body.
     */
    protected Map<String, String> getParams()
            throws com.android.volley.AuthFailureError
    {
        return params;
    }


    /**
     * Decodes using the header charset, then parses a JSONObject with cache entries from the same
     * response.
     */
    @Override
    protected com.android.volley.Response<JSONObject> parseNetworkResponse(NetworkResponse response)
    {
        com.android.volley.Response<JSONObject> result = null;
        try
        {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            result = com.android.volley.Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e)
        {
            result = com.android.volley.Response.error(new ParseError(e));
        } catch (JSONException je)
        {
            // Non-object JSON, such as an array, fails here as a ParseError.
            result = com.android.volley.Response.error(new ParseError(je));
        }
        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response)
    {
        // Hands the parsed object to the listener given at construction.
        listener.onResponse(response);
    }


}
