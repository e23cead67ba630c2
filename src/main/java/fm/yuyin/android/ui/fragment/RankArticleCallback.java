/*
 * Parses one page of rank articles. When "err" is 0 and "nodes" is non-empty, it turns each node
 * into an article with ApiClient.parseArticle and posts AddArticlesRunnable after 200 ms to append
 * them. Otherwise it posts NoContentRunnable; an HTTP failure posts NoContentToastRunnable.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import fm.yuyin.android.data.ApiClient;

final class RankArticleCallback extends JsonHttpResponseHandler {
    final RankArticleFragment fragment;

    RankArticleCallback(RankArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int code, JSONObject response) {
        super.onSuccess(code, response);

        // A null reply, a non-zero "err", a missing "nodes" and an empty "nodes" all take this
        // no-content path.
        if (response == null || response.optInt("err") != 0 || response.optJSONArray("nodes") == null
                || response.optJSONArray("nodes").length() == 0) {
            fragment.refreshListView.postDelayed(new NoContentRunnable(this), 200);
            return;
        }

        JSONArray array = response.optJSONArray("nodes");
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(ApiClient.parseArticle(array.optJSONObject(i)));
        }

        // When the fragment has no host activity, the parsed page is discarded.
        if (fragment.getHostActivity() != null) {
            fragment.refreshListView.postDelayed(new AddArticlesRunnable(this, list), 200);
        }
    }

    @Override
    public final void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        fragment.refreshListView.postDelayed(new NoContentToastRunnable(this), 200);
    }
}
