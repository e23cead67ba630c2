/*
 * Starts a new user search when the search field's editor action fires. It swaps the default panel
 * for the search panel, drops the current adapter, resets the offset to 0 and queries the typed
 * keyword.
 */
package fm.yuyin.android.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchDebounceListener implements TextView.OnEditorActionListener {
    final FriendsFragment fragment;
    /**
     * Time of the latest editor action in milliseconds; the starting value of 0 lets the first
     * action through.
     */
    long lastEventTime = 0;

    SearchDebounceListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Ignore repeated editor actions within one second
        if (System.currentTimeMillis() - this.lastEventTime > 1000) {
            this.fragment.defaultPanel.setVisibility(8);
            this.fragment.searchPanel.setVisibility(0);
            this.fragment.searchAdapter = null;
            this.fragment.friendsListView.setAdapter(null);
            this.fragment.searchOffset = 0;
            this.fragment.keyword = this.fragment.searchInput.getText().toString();
            this.fragment.searchUsers(this.fragment.searchOffset, this.fragment.keyword);
        }
        // Updated on every action, ignored ones included, so actions at 0, 800 and 1500 ms start
        // only one search.
        this.lastEventTime = System.currentTimeMillis();
        return true;
    }
}
