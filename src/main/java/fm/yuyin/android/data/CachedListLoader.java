/*
 * Reads a cached JSON page for a list screen in the background, gives it to the callback, and then
 * starts a live reload when the network is up. doInBackground builds the cache key from the
 * prefix, page and keyword, and parses the stored text. onPostExecute then runs on the UI thread
 * with that result. The prefix picks which ApiClient loader reuses the same callback, so the
 * callback must be the request type that branch casts to.
 */
package fm.yuyin.android.data;

import android.os.AsyncTask;

import com.loopj.android.http.JsonHttpResponseHandler;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;
import org.json.JSONException;
import org.json.JSONObject;

public final class CachedListLoader extends AsyncTask {

    int page = 0;
    String[] values;
    String keyword = "";
    int pageSize = 1;
    int limit = Integer.MAX_VALUE;

    JsonHttpResponseHandler callback;

    String prefix;

    public CachedListLoader(JsonHttpResponseHandler callback, String fileName) {
        this.callback = callback;
        prefix = fileName;
    }


    @Override
    protected final Object doInBackground(Object... arg0) {
        // Arguments are used only when exactly five are passed; otherwise the defaults of page 0
        // and an empty keyword stay. A failed cast is swallowed, and any fields set before it keep
        // their new values.
        if (arg0 != null) {
            try {
                if (arg0.length == 5) {
                    page = (Integer) arg0[0];
                    keyword = (String) arg0[1];
                    pageSize = (Integer) arg0[2];
                    limit = (Integer) arg0[3];
                    values = (String[]) arg0[4];
                }
            } catch (Exception e) {
            }
        }

        if (TextHelper.isBlank(keyword)) {
            keyword = "";
        }
        // For prefix "list_", page 2 and a blank keyword, the key is "list_2_". A missing entry or
        // unparsable text yields null.
        String result = DataStore.readCache(prefix + page + "_" + keyword);
        JSONObject json = null;
        if (result != null) {
            try {
                json = new JSONObject(result.toString());
            } catch (JSONException e) {
            }
        }
        return json;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result != null) {
            callback.onSuccess(200, (JSONObject) result);
        }
        // With no network the failure is reported even if cached data was just delivered. A prefix
        // that matches no branch starts no reload.
        if (SystemUtil.isNetworkAvailable()) {
            if ("list_".equals(prefix)) {
                ApiClient.loadList((NodeListRequest) callback, false);
            } else if ("top_".equals(prefix)) {
                ApiClient.loadTopList((NodesRequest) callback);
            } else if ("subscribe_".equals(prefix)) {
                ApiClient.getTagFavorites((JsonHttpResponseHandler) callback, false);
            } else if ("trends_".equals(prefix)) {
                ApiClient.loadFeed((NodeListRequest) callback, false);
            }
        } else {
            callback.onFailure(null, "NONE_NETWORK");
        }
    }
}
