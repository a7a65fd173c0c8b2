/*
 * Callback that receives a response string together with the caller's action code.
 */
package http;

import org.json.JSONException;

public interface HttpCallback
{

    void onResponse(String response, int action) throws JSONException;

}
