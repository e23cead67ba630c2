/*
 * Tells RankFragment's adapter that its data changed so the rank list redraws.
 */
package fm.yuyin.android.ui.fragment;

final class RankNotifyRunnable implements Runnable {
    final RankCallback outer;

    RankNotifyRunnable(RankCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.fragment.adapter.notifyDataSetChanged();
    }
}
