/*
 * Click handler that closes the tip dialog and starts DownloadArticlesTask with the key and then
 * the code as a decimal string, the order that task reads its parameters in.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.ui.dialog.TipDialog;

final class DownloadClickListener implements View.OnClickListener {
	final OfflineFragment fragment;
	final private TipDialog dialog;
	
	private final String key;
	private final int code;
	
	DownloadClickListener(OfflineFragment fragment, TipDialog dialog, String key, int code) {
		this.fragment = fragment;
		this.dialog = dialog;
		
		this.key = key;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new DownloadArticlesTask(fragment).execute(key, String.valueOf(code));
	}
}
