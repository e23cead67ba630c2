/*
 * Title-and-message dialog whose buttons get no listeners here. Callers fetch them with
 * getConfirmButton and getCancelButton and attach their own handlers, including any dismiss.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import fm.yuyin.android.R;

public final class TipDialog extends Dialog {
	Button cancelButton;
	Button confirmButton;
	TextView contentView;
	TextView titleView;

	public TipDialog(Context context) {
		super(context, R.style.EditDialog);
		this.setContentView(R.layout.dialog_tip);
		this.titleView = ((TextView) this.findViewById(R.id.title));
		this.contentView = ((TextView) this.findViewById(R.id.content));
		this.confirmButton = ((Button) this.findViewById(R.id.confirm));
		// Until a caller sets listeners, tapping either button does nothing.
		this.cancelButton = ((Button) this.findViewById(R.id.cancel));
	}

	public Button getConfirmButton() {
		return this.confirmButton;
	}

	public void setDialogTitle(String title) {
		this.titleView.setText(title);
	}

	public Button getCancelButton() {
		return this.cancelButton;
	}

	public void setContent(String content) {
		this.contentView.setText(content);
	}
}
