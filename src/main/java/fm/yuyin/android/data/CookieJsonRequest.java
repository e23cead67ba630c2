/*
 * Posts form-encoded parameters without any cookie. On a 200 reply it saves the server's session
 * cookie to the "user_cookie" preference that the cookie-sending requests read. The reply is then
 * trimmed to its first "{" and parsed as JSON for the callback, which is called on this worker
 * thread.
 */
package fm.yuyin.android.data;

import fm.yuyin.android.MyApplication;

import java.util.List;

import com.loopj.android.http.JsonHttpResponseHandler;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class CookieJsonRequest extends Thread {

    private final String url;
    private final List params;
    private final JsonHttpResponseHandler callback;

    CookieJsonRequest(String url, List params, JsonHttpResponseHandler callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {

        HttpPost request = new HttpPost(url);

        try {
            HttpClient httpClient = ApiClient.newHttpClient();
            UrlEncodedFormEntity formentity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            request.setEntity(formentity);
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // The cookie is saved before the body is parsed, so it persists even when parsing
                // then fails and "0" is reported. With no Set-Cookie header, the stored cookie is
                // left as it was.
                if (response.getFirstHeader("Set-Cookie") != null) {
                    String cookie = ApiClient.getCookies(response);
                    DataStore.putPreference(MyApplication.context, "user_cookie", cookie);
                }
                String result = EntityUtils.toString(response.getEntity());
                // Drop anything before the JSON object starts
                String resultString = result.substring(result.indexOf("{"));
                callback.onSuccess(200, new JSONObject(resultString));
            } else {
                // Other statuses report their code string; exceptions report "0".
                callback.onFailure(null, String.valueOf(response.getStatusLine().getStatusCode()));
            }
        } catch (Exception e) {
            callback.onFailure(null, String.valueOf(0));
        }
    }
}
