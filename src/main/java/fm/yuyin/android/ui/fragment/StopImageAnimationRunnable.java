/*
 * Stops the AnimationDrawable on TabLayout's rightIconButton. It takes the layout directly instead
 * of going through a Processor owner.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.drawable.AnimationDrawable;

final class StopImageAnimationRunnable implements Runnable
{

    StopImageAnimationRunnable(TabLayout tabLayout)
    {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run()
    {
        ((AnimationDrawable)tabLayout.rightIconButton.getDrawable()).stop();
    }

    final TabLayout tabLayout;
}
