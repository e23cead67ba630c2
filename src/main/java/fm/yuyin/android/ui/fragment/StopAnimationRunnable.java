/*
 * Stops rightIconButton's frame animation, reaching the TabLayout through its
 * StopAnimationCallback owner. The drawable must be an AnimationDrawable for the cast to succeed.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.drawable.AnimationDrawable;

final class StopAnimationRunnable
    implements Runnable
{
    StopAnimationRunnable(StopAnimationCallback stopAnimationCallback) {
        owner = stopAnimationCallback;
    }

    @Override
    public final void run()
    {
        ((AnimationDrawable)owner.tabLayout.rightIconButton.getDrawable()).stop();
    }

    final StopAnimationCallback owner;
}
