/*
 * Holds one shared AsyncHttpClient and posts every request's params to a single URL, passing the
 * answer to the given handler.
 */
package liveon.does.com.kanakbiharisakhadmin.Server;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Posts every request to the one back-end URL; the request's "action" tells the back-end what to
 * answer. The URL is the system property "server.url", or the production URL when it is unset.
 */
public class Server {
    public static final String URL = "http://app.example/";
    /**
     * One static client serves every post, so its settings apply to all requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // The property is read on each post, so setting it before a call redirects that call.
        client.post(System.getProperty("server.url", URL), params, responseHandler);
    }
}
