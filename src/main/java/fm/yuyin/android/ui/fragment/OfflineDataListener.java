/*
 * Processor callback that posts OfflineNotifyTask to the content list, which runs it on the UI
 * thread. It posts only when both the list and its adapter exist, and always returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class OfflineDataListener implements Processor {
    public final int process(Object obj) {
        if (fragment.contentList != null && fragment.contentAdapter != null)
            fragment.contentList.post(new OfflineNotifyTask(this));
        return 0;
    }

    OfflineDataListener(OfflineContentFragment offlinecontentfragment) {
        fragment = offlinecontentfragment;
    }

    final OfflineContentFragment fragment;
}
