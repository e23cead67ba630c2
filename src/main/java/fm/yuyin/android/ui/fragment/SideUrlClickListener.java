/*
 * On click, opens the value stored under the sideurl preference with an ACTION_VIEW intent started
 * from the navigation fragment. A blank preference does nothing, and any exception from parsing or
 * starting the activity, such as no app able to handle the intent, is swallowed.
 */
package fm.yuyin.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.util.TextHelper;

final class SideUrlClickListener implements View.OnClickListener {
	
	SideUrlClickListener(NavigationFragment navigationfragment) {
		fragment = navigationfragment;
	}
	
	public final void onClick(View view) {
		String s = DataStore.getPreference(MyApplication.context, "sideurl");
		if (!TextHelper.isBlank(s)) {
			try {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(s));
				fragment.startActivity(intent);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}
	
	final NavigationFragment fragment;
}
