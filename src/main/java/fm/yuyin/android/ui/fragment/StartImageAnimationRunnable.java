/*
 * Holds the TabLayout directly and starts rightIconButton's drawable. That drawable must be an
 * AnimationDrawable when this runs.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.drawable.AnimationDrawable;

final class StartImageAnimationRunnable implements Runnable
{

    StartImageAnimationRunnable(TabLayout tabLayout)
    {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run()
    {
        ((AnimationDrawable)tabLayout.rightIconButton.getDrawable()).start();
    }

    final TabLayout tabLayout;
}
