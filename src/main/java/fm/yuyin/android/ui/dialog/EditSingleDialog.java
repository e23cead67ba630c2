/*
 * Single-line text prompt with a title and confirm and cancel buttons. Both button clicks go to
 * one OnConfirmListener, which tells them apart by the clicked view and decides whether to
 * dismiss. Showing the dialog schedules focus and the soft keyboard for the edit text.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.util.TextHelper;

public final class EditSingleDialog extends Dialog implements View.OnClickListener {
	Button cancelButton;
	Button confirmButton;
	EditText editText;
	OnConfirmListener listener;
	TextView titleView;

	public EditSingleDialog(Context context) {
		super(context, R.style.EditDialog);
		this.setContentView(R.layout.dialog_edit_single);
		this.setCanceledOnTouchOutside(true);
		this.titleView = ((TextView) this.findViewById(R.id.title));
		this.editText = ((EditText) this.findViewById(R.id.edittext));
		this.confirmButton = ((Button) this.findViewById(R.id.confirm));
		this.cancelButton = ((Button) this.findViewById(R.id.cancel));
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
	}

	public Button getConfirmButton() {
		return this.confirmButton;
	}

	public void setListener(OnConfirmListener listener) {
		this.listener = listener;
	}

	public void setDialogTitle(String title) {
		this.titleView.setText(title);
	}

	public EditText getEditText() {
		return this.editText;
	}

	/**
	 * Blank input leaves the field as it was. Otherwise the text is shown fully selected, so
	 * typing replaces it.
	 */
	public void setInputText(String text) {
		if (!TextHelper.isBlank(text)) {
			this.editText.setText(text);
			this.editText.setSelection(0, text.length());
		}
	}

	public void onClick(View view) {
		// With no listener set, neither button does anything, not even dismiss.
		if (this.listener == null) {
			return;
		}
		this.listener.onConfirm(view, this);
	}

	public void show() {
		super.show();
		// Focus and the keyboard are requested 200 ms after show, through the edit text's message
		// queue.
		this.editText.postDelayed(new FocusEditTextTask(this), 200);
	}
}
