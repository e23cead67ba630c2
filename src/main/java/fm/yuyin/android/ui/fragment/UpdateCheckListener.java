/*
 * Handles the update-check response. When update is 1 and an activity was given, it builds an
 * UpdateDialogTask with the response and the fragment's activity. It then waits for the fragment's
 * view and posts the task on that view with a one-second delay.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;

import org.json.JSONObject;

final class UpdateCheckListener extends JsonHttpResponseHandler {
	
	UpdateCheckListener(NavigationFragment navigationfragment, MainActivity mainactivity) {
		fragment = navigationfragment;
		activity = mainactivity;
	}
	
	@Override
	public final void onSuccess(int i, JSONObject jsonobject) {
		super.onSuccess(i, jsonobject);
		String s = ">>" + jsonobject.toString();
		if (jsonobject.optInt("update") == 1 && activity != null) {
			UpdateDialogTask updatedialogtask = new UpdateDialogTask(fragment);
			updatedialogtask.data = jsonobject;
			updatedialogtask.activity = fragment.getActivity();
			// waits up to five seconds for the fragment's view before posting the dialog
			int j = 0;
			// Each pass sleeps one second before it checks, so the view is checked at about 1 s
			// through 5 s; after five misses, the dialog is not posted.
			do {
				if (j >= 5)
					break;
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
				if (fragment.getView() != null) {
					fragment.getView().postDelayed(updatedialogtask, 1000L);
					return;
				}
				j++;
			} while (true);
		}
	}
	
	final NavigationFragment fragment;
	private final MainActivity activity;
}
