/*
 * Posts sign-in parameters on a worker thread without sending a cookie. On status 200 it saves any
 * returned session cookie, plus the given email and password, to preferences, and then hands the
 * parsed JSON reply to the callback. The request body is built only from params; email and
 * password are just stored.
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

final class SignInRequest extends Thread {

    private final String url;
    private final List params;
    private final JsonHttpResponseHandler callback;
    private final String email;
    private final String password;

    SignInRequest(String url, List params, String email, String password, JsonHttpResponseHandler callback) {
        this.url = url;
        this.params = params;
        this.email = email;
        this.password = password;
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
                // The cookie is saved only when the reply carries Set-Cookie; otherwise an older
                // value in "user_cookie" stays.
                if (response.getFirstHeader("Set-Cookie") != null) {
                    String cookie = ApiClient.getCookies(response);
                    DataStore.putPreference(MyApplication.context, "user_cookie", cookie);
                }
                // The credentials are stored before parsing, so if the body is not valid JSON they
                // remain saved even though the callback gets "0".
                DataStore.putPreference(MyApplication.context, "user_email", email);
                DataStore.putPreference(MyApplication.context, "user_passwd", password);
                String result = EntityUtils.toString(response.getEntity());
                callback.onSuccess(200, new JSONObject(result));
            } else {
                // A non-200 reply reports its status as text, for example "401".
                callback.onFailure(null, String.valueOf(response.getStatusLine().getStatusCode()));
            }
        } catch (Exception e) {
            callback.onFailure(null, String.valueOf(0));
        }
    }
}
