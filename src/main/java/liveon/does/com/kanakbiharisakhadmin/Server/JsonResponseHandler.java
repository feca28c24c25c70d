/*
 * Extends the library's JSON handler so that a failure carrying a JSONObject body is rerouted to
 * the String failure callback. Subclasses then override that one method to see every such failure.
 */
package liveon.does.com.kanakbiharisakhadmin.Server;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * The screens' JSON handler. A failure with no body (a timeout, no connection) or with a JSON
 * body is handed on to onFailure(int, Header[], String, Throwable), the one failure callback the
 * screens handle, as the body's text ("null" when there is none).
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // The argument order changes here, because the String overload takes the body text before
        // the throwable.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }
}
