/*
 * Receives the uploaded track's JSON. Non-null content is stored as trackJson, which makes
 * BackgroundUploadCallback send record type 1, and SongNameRunnable is posted to show the track's
 * name. Always returns 0.
 */
package fm.yuyin.android.ui.fragment;

import org.json.JSONObject;

import fm.yuyin.android.data.Processor;

final class UploadCallback implements Processor {
    final PublishFragment fragment;

    UploadCallback(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int process(Object content) {
        if(null != content) {
            // The cast requires the content to be a JSONObject.
            fragment.trackJson = (JSONObject)content;
            //处理上传回来的json
            fragment.trackText.post(new SongNameRunnable(this));
        }

        return 0;
    }
}
