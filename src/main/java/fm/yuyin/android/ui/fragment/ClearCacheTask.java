/*
 * Clears the offline count store on a background thread while a loading dialog is up: onPreExecute
 * creates and shows the dialog on the UI thread, doInBackground calls clear(), and onPostExecute
 * dismisses it.
 */
package fm.yuyin.android.ui.fragment;

import android.os.AsyncTask;

import fm.yuyin.android.offline.store.OfflineCountStore;
import fm.yuyin.android.ui.dialog.LoadingDialog;

final class ClearCacheTask extends AsyncTask<Void, Void, Void> {
	final OfflineFragment fragment;
	LoadingDialog dialog;
	
	ClearCacheTask(OfflineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		OfflineCountStore.getInstance(fragment.getHostActivity()).clear();
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The dialog is assigned in onPreExecute, which runs before this, so it is set here.
		dialog.dismiss();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new LoadingDialog(fragment.getHostActivity());
		dialog.show();
	}
}
