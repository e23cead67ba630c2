/*
 * A Processor that posts StartAnimationRunnable through View.post on TabLayout's rightIconButton,
 * so the start happens on the UI thread; it returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class StartAnimationCallback
    implements Processor
{
    StartAnimationCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final int process(Object obj) {
        tabLayout.rightIconButton.post(new StartAnimationRunnable(this));
        return 0;
    }

    final TabLayout tabLayout;
}
