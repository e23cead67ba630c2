/*
 * Multi-line input with a live remaining-character counter, used for share text. Each edit
 * recomputes remaining as the limit minus the weighted length of the field and of originalText.
 * Submit listeners read getRemaining and refuse negative values. Cancel dismisses, and the save
 * button is exposed for callers to wire up.
 */
package fm.yuyin.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.util.TextHelper;

public final class TextInputDialog extends Dialog implements TextWatcher {
	View cancelButton;
	TextView countView;
	EditText editText;
	private String originalText;
	int remaining;
	View saveButton;
	private int maxLength;

	public TextInputDialog(Context context) {
		super(context, R.style.IphoneDialog);
		this.maxLength = 140;
		this.remaining = 0;
		this.setContentView(R.layout.dialog_input);
		this.cancelButton = this.findViewById(R.id.cancel);
		this.saveButton = this.findViewById(R.id.save);
		this.countView = ((TextView) this.findViewById(R.id.textcount));
		this.editText = ((EditText) this.findViewById(R.id.edittext));
		this.editText.addTextChangedListener(this);
		// 取消按钮
		this.cancelButton.setOnClickListener(new DismissClickListener(this));
	}

	// 计算字符串长度
	private static int countChars(String str) {
		// A character that encodes to one byte in the default charset counts as half, any other
		// counts as one, and an odd number of halves rounds up. For example, "ab中" gives 1 +
		// (2+1)/2 = 2, and "abc" gives (3+1)/2 = 2.
		int num = 0;
		int c = 0;
		int i = 0;
		while (i < str.length()) {
			String s = String.valueOf(str.charAt(i));
			if (s.getBytes().length < 2) {
				c++;
			} else {
				num++;
			}
			i++;
		}
		return num + (c + 1) / 2;
	}

	public View getSaveButton() {
		return this.saveButton;
	}

	public void setOriginalText(String text) {
		this.originalText = text;
	}

	public void afterTextChanged(Editable editable) {
	}

	public EditText getEditText() {
		return this.editText;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void updateCount() {
		// Lowers the limit from 140 to 130; later onTextChanged calls use the new value too.
		this.maxLength = 130;
		int num = this.maxLength - countChars(this.editText.getText().toString()) - countChars(originalText);
		this.remaining = num;
		this.countView.setText(String.valueOf(num).concat("字"));
	}

	public int getRemaining() {
		return remaining;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Remaining goes negative when the text is too long. For example, a limit of 140 with 150
		// weighted characters gives -10.
		int c = this.maxLength - TextInputDialog.countChars(String.valueOf(s));
		if (!TextHelper.isBlank(this.originalText)) {
			c -= TextInputDialog.countChars(this.originalText);
		}
		this.remaining = c;
		this.countView.setText(String.valueOf(c));
	}
}
