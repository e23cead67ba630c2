/*
 * Runnable that calls NavigationFragment.refreshSideContent on the captured fragment, so the call
 * can be posted and run later.
 */
package fm.yuyin.android.ui.fragment;

final class NavigationStateTask implements Runnable {

    public final void run() {
        NavigationFragment.refreshSideContent(fragment);
    }

    final NavigationFragment fragment;

    NavigationStateTask(NavigationFragment navigationfragment) {
        fragment = navigationfragment;
    }
}
