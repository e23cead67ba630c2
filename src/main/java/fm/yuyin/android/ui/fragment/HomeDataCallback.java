/*
 * Processor callback that queues HomeRefreshRunnable on the UI thread while the home fragment has
 * a host activity, so refreshPop runs there; it always returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class HomeDataCallback implements Processor {
    final HomeFragment fragment;

    HomeDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int process(Object obj) {
        if (this.fragment.getHostActivity() != null) {
            this.fragment.getHostActivity().runOnUiThread(new HomeRefreshRunnable(this));
        }
        return 0;
    }
}
