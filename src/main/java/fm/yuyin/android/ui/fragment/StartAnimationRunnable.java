/*
 * Starts the frame animation on TabLayout's rightIconButton, reached through the owning callback.
 * The button's drawable must be an AnimationDrawable, or the cast throws ClassCastException.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.drawable.AnimationDrawable;

final class StartAnimationRunnable
    implements Runnable
{
    StartAnimationRunnable(StartAnimationCallback startAnimationCallback)
    {
        owner = startAnimationCallback;
    }

    @Override
    public final void run()
    {
        ((AnimationDrawable)owner.tabLayout.rightIconButton.getDrawable()).start();
    }

    final StartAnimationCallback owner;
}
