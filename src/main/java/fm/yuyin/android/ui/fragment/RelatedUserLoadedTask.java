/*
 * Applies one loaded page of related users to RelatedUserFragment. Mode 0 clears the adapter's
 * list first, and other modes append. A non-empty page is added to the installed adapter, or
 * wrapped in a new adapter when none is installed. An empty page rolls the page counter back. In
 * every case the refresh indicator is stopped 500 ms later.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class RelatedUserLoadedTask implements Runnable {
    RelatedUserFragment fragment;
    private final int mode; // 0 - 替换  其他 - 追加
    private final List users;

    RelatedUserLoadedTask(RelatedUserFragment fragment, int mode, List users) {
        this.fragment = fragment;
        this.mode = mode;
        this.users = users;
    }

    @Override
    public final void run() {
        if (mode == 0 && fragment.adapter != null) {
            fragment.adapter.getUsers().clear();
        }
        if (users != null && users.size() > 0) {
            if (fragment.adapter != null && fragment.gridView.getAdapter() != null) {
                fragment.adapter.addUsers(users);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // The new adapter wraps this results list itself, so later addUsers calls grow
                // that same list.
                fragment.adapter = new RelatedUserAdapter(fragment, users);
                fragment.gridView.setAdapter(fragment.adapter);
            }
        } else {
            // An empty or null page undoes the pull-up increment. For example, page 3 returning
            // nothing goes back to 2, and the counter is clamped at 0.
            fragment.page--;
            if (fragment.page < 0) {
                fragment.page = 0;
            }
        }
        fragment.pullRefreshGrid.postDelayed(new RelatedUserDelayedStop(this), 500);
    }
}
