/*
 * Click handler that starts MainActivity from the guide and finishes the guide, so pressing back
 * does not return to it.
 */
package fm.yuyin.android;

import android.content.Intent;
import android.view.View;

final class GuideFinishClickListener implements View.OnClickListener {
	final GuidePagerAdapter adapter;

	GuideFinishClickListener(GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(adapter.activity, MainActivity.class);
		adapter.activity.startActivity(i);
		adapter.activity.finish();
	}
}
