/*
 * Receives the result of a voice recording. Non-null content is stored, as its string form, in
 * recordingPath. The track label is then set to the recording text on the label's thread, even
 * when content is null. Always returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class RecordCallback implements Processor {
    final PublishFragment fragment;

    RecordCallback(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int process(Object content) {
        if(null != content) {
            fragment.recordingPath = content.toString();
        }
        fragment.trackText.post(new RecordTextRunnable(this));
        return 0;
    }
}
