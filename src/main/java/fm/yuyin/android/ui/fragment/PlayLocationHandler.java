/*
 * Handles the reply that supplies a playback location for the fragment's article. A usable
 * location is decoded into the track's url. The track info is written back into the article JSON,
 * stored in ArticleCache under the article id and parsed back into fragment.article. A fly
 * animation then starts from the tapped view, and its PlayLocationTipCallback begins playback. A
 * null reply, a blank location or a failed request shows an invalid-address toast instead.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.storage.cache.ArticleCache;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.ui.overlay.FlyAnimationView;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayLocationHandler extends JsonHttpResponseHandler {
    final ArticleContentFragment fragment;
    /**
     * View the fly animation starts from, usually the one that triggered the request.
     */
    private final View view;
    private final MainActivity activity;

    PlayLocationHandler(ArticleContentFragment articleContentFragment, View view, MainActivity mainActivity) {
        fragment = articleContentFragment;
        this.view = view;
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        super.onSuccess(statusCode, response);
        if (response == null) {
            activity.showToast("无效的播放地址");
        } else {
            String location = response.optString("location");
            if (TextHelper.isBlank(location)) {
                activity.showToast("无效的播放地址");
            } else {
                fragment.article.getTrack().getInfo().remove("url");

                try {
                    String log = ">" + SystemUtil.decodeSplitUrl(location);
                    fragment.article.getTrack().getInfo().put("url", SystemUtil.decodeSplitUrl(location));
                    // The track entry in the article JSON is replaced so the cached copy carries
                    // the new url.
                    fragment.article.getJson().remove("track");
                    fragment.article.getJson().put("track", fragment.article.getTrack().getInfo());
                    log = ">1>" + fragment.article.getJson();

                    // Round trip through the cache: after storing, the article is parsed again
                    // from the cached string, so fragment.article matches what was cached.
                    ArticleCache.getInstance(fragment.getHostActivity()).put(fragment.article.getArticleId(), fragment.article.getJson().toString());

                    fragment.article = ApiClient.parseArticle(ArticleCache.getInstance(fragment.getHostActivity()).get(fragment.article.getArticleId()), false);

                    log = ">2>" + fragment.article.getJson();


                    // Playback is not started here; it begins in the listener's onFlyStart when
                    // the animation starts.
                    FlyAnimationView flyView = new FlyAnimationView(fragment.getHostActivity());
                    flyView.setListener(new PlayLocationTipCallback(this));
                    flyView.attachSource(view);
                    flyView.startFly();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onFailure(Throwable error, String responseString) {
        super.onFailure(error, responseString);
        activity.showToast("无效的播放地址");
    }
}
