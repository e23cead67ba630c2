/*
 * Click handler that first stores the preference set_offline_net as "2". It then closes the dialog
 * and starts the download for its saved position and keyword through the fragment. The preference
 * is written before the download starts.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.dialog.TipDialog;

final class NetSettingClickListener implements View.OnClickListener {
	final OfflineFragment fragment;
	final private TipDialog dialog;
	private final int position;
	private final String keyword;
	
	NetSettingClickListener(OfflineFragment fragment, TipDialog dialog, int position, String keyword) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.position = position;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		DataStore.putPreference(fragment.getHostActivity(), "set_offline_net", "2");
		dialog.dismiss();
		
		fragment.startDownload(position, keyword);
	}
}
