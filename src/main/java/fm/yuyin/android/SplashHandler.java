/*
 * Handles any message from the splash by choosing the next screen. The guide opens when the
 * showGuide preference differs from StoragePaths.guideVersion, including when it is unset. That
 * version is then stored, so later launches go to MainActivity directly. In both cases the enter
 * transition is applied and the splash finishes.
 */
package fm.yuyin.android;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.StoragePaths;

final class SplashHandler extends Handler {
	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String showGuide = DataStore.getPreference(activity,
				"showGuide");
		Intent intent;
		if (!StoragePaths.guideVersion.equals(showGuide)) {
			intent = new Intent(activity, GuideActivity.class);
			activity.startActivity(intent);
			DataStore.putPreference(activity,
					"showGuide", StoragePaths.guideVersion);
		} else {
			intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
		activity.overridePendingTransition(R.anim.enter_in, R.anim.enter_out);
		activity.finish();
	
	}
}
