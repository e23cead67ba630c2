/*
 * Start-button handler on every guide page: it opens MainActivity and finishes GuideActivity,
 * which removes the guide from the back stack.
 */
package fm.yuyin.android;

import android.content.Intent;
import android.view.View;

final class GuideStartClickListener implements View.OnClickListener {
	final GuidePagerAdapter adapter;

	GuideStartClickListener(GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View arg0) {
		Intent localIntent = new Intent(adapter.activity, MainActivity.class);
		adapter.activity.startActivity(localIntent);
		adapter.activity.finish();
	}
}
