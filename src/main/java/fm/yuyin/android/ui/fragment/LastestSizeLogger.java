/*
 * Reads the size of the given list into a local string. A null list makes run throw
 * NullPointerException.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class LastestSizeLogger implements Runnable {
    final LastestFragment fragment;
    private final List items;

    LastestSizeLogger(LastestFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        String str = ">>>>>>>" + this.items.size();
    }
}
