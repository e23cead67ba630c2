/*
 * Posts form-encoded parameters with the saved session cookie on a worker thread, and passes the
 * reply, parsed as a single JSON object, to the callback. The cookie is read from the
 * "user_cookie" preference when the thread runs and is left off when blank. Callbacks run on this
 * thread.
 */
package fm.yuyin.android.data;

import fm.yuyin.android.MyApplication;

import java.util.List;

import com.loopj.android.http.JsonHttpResponseHandler;
import fm.yuyin.android.util.TextHelper;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class CookieFormRequest extends Thread {

    private final String url;
    private final List params;
    private final JsonHttpResponseHandler callback;

    CookieFormRequest(String url, List params, JsonHttpResponseHandler callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {

        HttpPost request = new HttpPost(url);
        String cookieString = DataStore.getPreference(MyApplication.context, "user_cookie");
        if (!TextHelper.isBlank(cookieString)) {
            request.addHeader("cookie", cookieString);
        }

        try {
            HttpClient httpClient = ApiClient.newHttpClient();
            UrlEncodedFormEntity formentity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            request.setEntity(formentity);

            HttpResponse response = httpClient.execute(request);
            // A 200 reply must be a bare JSON object, since no leading text is stripped; a parse
            // error falls into the catch and reports "0".
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String result = EntityUtils.toString(response.getEntity());
                callback.onSuccess(200, new JSONObject(result));
            } else {
                callback.onFailure(null, String.valueOf(response.getStatusLine().getStatusCode()));
            }
        } catch (Exception e) {
            // Connection and encoding failures also report "0", so the callback cannot tell them
            // apart from a bad body.
            callback.onFailure(null, String.valueOf(0));
        }
    }
}
