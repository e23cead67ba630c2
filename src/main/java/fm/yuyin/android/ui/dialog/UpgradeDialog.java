/*
 * Shows upgrade notes from a JSON object and lets the user download the new package or decline.
 * Confirm reveals the progress layout and starts an ApkDownloadThread. That thread calls
 * hideProgress and onDownloadFailed from the background, and both post their UI work.
 * setUpgradeInfo must run before confirm, because the thread reads the url from upgradeInfo.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.music.TrackService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public final class UpgradeDialog extends Dialog implements View.OnClickListener {
	View cancelButton;
	TextView contentView;
	View confirmButton;
	/**
	 * The "force" value from the upgrade info; 1 makes a decline end the process.
	 */
	int forceLevel;
	View progressLayout;
	JSONObject upgradeInfo;

	public UpgradeDialog(Context context) {
		super(context, R.style.EditDialog);
		this.setContentView(R.layout.dialog_upgrade);
		this.confirmButton = this.findViewById(R.id.confirm);
		this.cancelButton = this.findViewById(R.id.cancel);
		this.contentView = ((TextView) this.findViewById(R.id.content));
		this.progressLayout = this.findViewById(R.id.progresslayout);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
	}

	final void hideProgress() {
		this.progressLayout.post(new HideProgressTask(this));
	}

	public void setUpgradeInfo(JSONObject info) {
		this.upgradeInfo = info;
		try {
			// The description is URL-encoded text decoded as UTF-8; for example, a+b%2Cc becomes
			// "a b,c".
			this.contentView.setText(URLDecoder.decode(info.optString("description"), "UTF8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// optInt returns 0 when "force" is missing, so the upgrade is optional unless the info
		// says otherwise.
		this.forceLevel = info.optInt("force");
	}

	final void onDownloadFailed() {
		MainActivity ownerActivity = (MainActivity) this.getOwnerActivity();
		if (ownerActivity != null) {
			ownerActivity.runOnUiThread(new DownloadFailedTask(this, ownerActivity));
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm:
			this.progressLayout.setVisibility(View.VISIBLE);
			new ApkDownloadThread(this).start();
			break;
		case R.id.cancel:
			this.dismiss();
			// a forced upgrade that is declined shuts the app down
			if (this.forceLevel == 1) {
				// Playback is paused and the foreground notification removed before the process is
				// killed.
				if (TrackService.getInstance(this.getContext()).isPlaying()) {
					TrackService.getInstance(this.getContext()).pause();
				}
				TrackService.getInstance(this.getContext()).stopForegroundCompat(1);
				Process.killProcess(Process.myPid());
			}
			break;
		default:
			break;
		}
	}
}
