/*
 * Handles the reply to the background-image upload and, if it worked, posts the article. A reply
 * with a non-blank "url" makes it read the title, content, track JSON, recording path and tags
 * from the PublishFragment, then call ApiClient.postArticle with a PublishResultCallback that
 * reports the result. A blank url or an HTTP failure shows an upload-failed toast and refreshes
 * the fragment UI. The follow-up callback reaches the same fragment through this object's fragment
 * field.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.util.TextHelper;

final class BackgroundUploadCallback extends JsonHttpResponseHandler {
    final PublishFragment fragment;

    BackgroundUploadCallback(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int code, JSONObject response) {
        super.onSuccess(code, response);

        // url stays null when there is no response body, so the blank check below covers both a
        // missing body and a missing or empty "url" field.
        String url = null;
        if (response != null) {
            url = response.optString("url");
        }

        if (TextHelper.isBlank(url)) {
            // 弹出提示信息
            final MainActivity activity = (MainActivity)fragment.getHostActivity();
            // When the fragment has no host activity, both the toast and the UI refresh are
            // skipped.
            if (activity != null) {
                activity.showToast("上传背景图失败");
                fragment.refreshUi();
            }
        } else {
            final String title = fragment.titleEdit.getText().toString().trim();
            final String content = fragment.draftContent;
            final String backgroundImage = url;
            // Record type is 1 when an uploaded track JSON is present and 2 otherwise.
            int recordType = fragment.trackJson == null ? 2 : 1;
            String recordJson = "";
            StringBuilder mediaIds = new StringBuilder();
            // Tags are joined with commas and the last comma is deleted, so ["a","b"] gives "a,b".
            // With no tags, recordJson stays "".
            if (fragment.tags != null && fragment.tags.size() > 0) {
                for (String mediaId : (ArrayList<String>) fragment.tags) {
                    mediaIds.append(mediaId).append(',');
                }
                mediaIds.deleteCharAt(mediaIds.length() - 1);
                recordJson = mediaIds.toString();
            }
            // 发布文章
            ApiClient.postArticle(
                    title,
                    content,
                    backgroundImage,
                    recordType,
                    fragment.trackJson,
                    fragment.recordingPath,
                    recordJson,
                    new PublishResultCallback(this)
            );
        }
    }

    @Override
    public final void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        // 弹出提示信息
        final MainActivity activity = (MainActivity)fragment.getHostActivity();
        // The same detached-fragment guard as the blank-url path.
        if (activity != null) {
            activity.showToast("上传背景图失败");
            fragment.refreshUi();
        }
    }
}
