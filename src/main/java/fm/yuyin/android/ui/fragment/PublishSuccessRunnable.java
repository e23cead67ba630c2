/*
 * Completes a successful publish. It empties the preference stored under PublishFragment's simple
 * class name, marks the fragment as published, and opens the new article with the chosen share
 * flags.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;

import fm.yuyin.android.data.DataStore;

final class PublishSuccessRunnable implements Runnable {
    final PublishResultCallback callback;
    private final MainActivity activity;
    private final String id;

    PublishSuccessRunnable(PublishResultCallback callback, MainActivity activity, String id) {
        this.callback = callback;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void run() {
        // 发布成功
        DataStore.putPreference(callback.callback.fragment.getHostActivity(), PublishFragment.class.getSimpleName(), "");
        callback.callback.fragment.isPublished = true;
        // The share flags are sent as "1", or null for no share.
        activity.openArticle(id, callback.callback.fragment.sinaChecked ? "1" : null, callback.callback.fragment.qqChecked ? "1" : null);

    }
}
