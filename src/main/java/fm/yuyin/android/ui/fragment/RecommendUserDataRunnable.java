/*
 * Creates RecommendUserFragment's adapter and attaches it to the list the first time data arrives,
 * then appends the given users and redraws.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class RecommendUserDataRunnable implements Runnable {
    final RecommendUserCallback outer;
    private final List users;

    RecommendUserDataRunnable(RecommendUserCallback outer, List list) {
        this.outer = outer;
        this.users = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.outer.fragment.adapter == null) {
            this.outer.fragment.adapter = new RecommendUserAdapter(this.outer.fragment);
            this.outer.fragment.listView.setAdapter(this.outer.fragment.adapter);
        }
        // Users are appended, not replaced, so repeated responses accumulate in the list.
        this.outer.fragment.adapter.getUsers().addAll(this.users);
        this.outer.fragment.adapter.notifyDataSetChanged();
    }
}
