/*
 * Calls the home fragment's refreshPop on the UI thread on behalf of HomeDataCallback.
 */
package fm.yuyin.android.ui.fragment;

final class HomeRefreshRunnable implements Runnable {
    final HomeDataCallback owner;

    HomeRefreshRunnable(HomeDataCallback homeDataCallback) {
        this.owner = homeDataCallback;
    }

    @Override
    public final void run() {
        this.owner.fragment.refreshPop();
    }
}
