/*
 * When run, schedules a BackPressRunnable2 on the held view to run 500 ms later, passing it this
 * runnable and the activity. The delete callback is kept in a package-visible field for that
 * purpose.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.MainActivity;

final class DelayedActivityRunnable implements Runnable {

	DelayedActivityRunnable(DeleteArticleCallback deletecallback, View view, MainActivity mainactivity)
    {
        this.deletecallback = deletecallback;
        delayedContainer = view;
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        
        delayedContainer.postDelayed(new BackPressRunnable2(this, activity), 500L);
    }

	final DeleteArticleCallback deletecallback;
    private final MainActivity activity;
	private final View delayedContainer;
}
