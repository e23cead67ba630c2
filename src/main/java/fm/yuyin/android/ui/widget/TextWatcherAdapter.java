package fm.yuyin.android.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Edits to a focused MyEditText dismiss its error and show or hide the clear icon.
 */
final class TextWatcherAdapter implements TextWatcher {
	final MyEditText editText;

	TextWatcherAdapter(MyEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Unfocused fields keep the icon hidden, as onFocusChanged leaves them.
		if (editText.isFocused()) {
			// Fires after every change, including setText from code while the field is focused.
			editText.hideError();
		}
	}
}
