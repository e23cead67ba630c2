/*
 * Notifies OfflineContentFragment's content adapter that its data changed; OfflineDataListener
 * checks that the adapter exists before posting.
 */
package fm.yuyin.android.ui.fragment;

final class OfflineNotifyTask implements Runnable {

    public final void run() {
        parent.fragment.contentAdapter.notifyDataSetChanged();
    }

    final OfflineDataListener parent;

    OfflineNotifyTask(OfflineDataListener offlinedatalistener) {
        parent = offlinedatalistener;
    }
}
