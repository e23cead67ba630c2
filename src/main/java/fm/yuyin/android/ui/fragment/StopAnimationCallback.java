/*
 * The Processor counterpart of StartAnimationCallback: posts StopAnimationRunnable onto
 * rightIconButton's message queue and returns 0.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.Processor;

final class StopAnimationCallback
    implements Processor
{
    StopAnimationCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final int process(Object obj) {
        tabLayout.rightIconButton.post(new StopAnimationRunnable(this));
        return 0;
    }

    final TabLayout tabLayout;
}
