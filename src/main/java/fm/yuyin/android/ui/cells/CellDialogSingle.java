/*
 * Row of a single-choice dialog: setItem copies a ChoiceItem's text to the title and its checked
 * flag to the check button's selected state, and needs onFinishInflate to have found both views
 * first.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.ui.dialog.ChoiceItem;

public class CellDialogSingle extends RelativeLayout {
	Button check;
	TextView title;

	public CellDialogSingle(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public final void setItem(ChoiceItem paramChoiceItem) {
		this.title.setText(paramChoiceItem.text);
		this.check.setSelected(paramChoiceItem.checked);
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.title = ((TextView) findViewById(R.id.title));
		this.check = ((Button) findViewById(R.id.check));
	}
}
