package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import fm.yuyin.android.R;

/**
 * A spinner with a line of text, shown while work runs.
 */
public final class LoadingDialog extends Dialog {
	TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.EditDialog);
		this.setContentView(R.layout.loading);
		// setMessage writes into the layout's title view, found once here.
		this.messageView = ((TextView) this.findViewById(R.id.title));
	}

	public void setMessage(String message) {
		this.messageView.setText(message);
	}
}
