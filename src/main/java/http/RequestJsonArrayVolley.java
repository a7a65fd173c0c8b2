/*
 * Volley request that parses its response into a JSONArray and passes it to a listener. The body
 * is decoded with the charset named in the response headers. The constructors differ in HTTP
 * method, with GET as the default. Any request body comes from the params map, which Volley
 * form-encodes. Decoding or parse failures become a ParseError, which Volley routes to the error
 * listener instead of deliverResponse.
 */
package http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonArrayVolley extends com.android.volley.Request<JSONArray>
{
    private Response.Listener<JSONArray> listener;
    private Map<String, String> params;


    public RequestJsonArrayVolley(String url, Map<String, String> params,
                                  Response.Listener<JSONArray> reponseListener, Response.ErrorListener errorListener)
    {
        super(Method.GET, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }

    public RequestJsonArrayVolley(int method, String url, Map<String, String> params,
                                  Response.Listener<JSONArray> reponseListener, Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
    }

    public RequestJsonArrayVolley(int method, String url, Map<String, String> params, JSONObject jsonObject,
                                  Response.Listener<JSONArray> listener, Response.ErrorListener errorListener)
    {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }


    /**
     * Volley reads this map when building a POST or PUT body; a null map means no body is sent.
     */
    protected Map<String, String> getParams()
            throws com.android.volley.AuthFailureError
    {
        return params;
    }


    /**
     * Runs on a Volley worker thread, not the thread that delivers the result.
     */
    @Override
    protected com.android.volley.Response<JSONArray> parseNetworkResponse(NetworkResponse response)
    {
        com.android.volley.Response<JSONArray> result = null;
        try
        {
            // The charset comes from the Content-Type header; Volley's default charset is used
            // when the header names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is derived from the response headers, so Volley may answer later
            // identical requests from cache as those headers allow.
            result = com.android.volley.Response.success(new JSONArray(jsonString),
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
    protected void deliverResponse(JSONArray response)
    {
        // Called on Volley's delivery thread only when parseNetworkResponse succeeded.
        listener.onResponse(response);
    }


}
