/*
 * Edit field that shows a clear icon as its right compound drawable and empties the text when a
 * tap ends over that icon. A TextWatcherAdapter is registered on construction. Errors passed to
 * setError appear as a MainActivity toast. When errorText is set, focus and attach events show an
 * ErrorPopup anchored below the field, sized by measurePopup and placed by the two offset helpers,
 * and setFrame re-measures and moves it after each layout. showError waits via showPending until
 * the view has a window token.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;

public class MyEditText extends EditText {
	private TextWatcherAdapter watcher;
	boolean clearEnabled = true;
	private Drawable clearIcon;

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearIcon = context.getResources().getDrawable(R.drawable.edit_del);
		watcher = new TextWatcherAdapter(this);
		this.addTextChangedListener(watcher);
	}

	private ErrorPopup errorPopup;

	/**
	 * Lays the text out centred at the default popup width with 1.5 line spacing. It then sizes
	 * the popup to the widest line, rounded up, plus horizontal padding, and to the layout height
	 * plus vertical padding.
	 */
	private void measurePopup(PopupWindow popup, CharSequence text,
			TextView tv_1) {
		float width = 0;
		int wPadding = tv_1.getPaddingLeft() + tv_1.getPaddingRight();
		int hPadding = tv_1.getPaddingTop() + tv_1.getPaddingBottom();
		int defaultWidthInPixels = getResources().getDimensionPixelSize(
				R.dimen.textview_error_popup_default_width);
		Layout l = new StaticLayout(text, tv_1.getPaint(), defaultWidthInPixels,
				Layout.Alignment.ALIGN_CENTER, 1.5f, 0, false);
		for (int i = 0; i < l.getLineCount(); i++) {
			width = Math.max(width, l.getLineWidth(i));
		}

		popup.setWidth((int) Math.ceil(width) + wPadding);
		popup.setHeight(l.getHeight() + hPadding);
	}

	private int computeOffsetX() {
		float density = getResources().getDisplayMetrics().density;
		int mOffsetX = (int) (density * 25 + 0.5f);
		// Lines the popup's right edge up with the field's right padding edge, then shifts it
		// right by 25 dp, rounded to the nearest pixel.
		int xOff = mOffsetX + (getWidth() - errorPopup.getWidth()
				- getPaddingRight());

		return xOff;
	}

	private int computeOffsetY() {
		final int top = getCompoundPaddingTop();
		final int bottom = getCompoundPaddingBottom();
		final int midY = top + (((getBottom() - getTop()) - bottom - top) / 2);
		float density = getResources().getDisplayMetrics().density;
		int mOffsetY = (int) (density * 2 + 0.5f);
		// showAsDropDown places the popup below the anchor. Subtracting the full height moves it
		// up to the field's top, adding midY brings it down to the text area's middle, and it then
		// goes up a further 2 dp.
		return midY - getHeight() - mOffsetY;
	}

	private boolean showPending;

	private void showError() {
		// Without a window token the popup cannot be shown yet; onAttachedToWindow retries when
		// showPending is set.
		if (getWindowToken() == null) {
			this.showPending = true;
			return;
		}

		float density = getResources().getDisplayMetrics().density;
		if (errorPopup == null) {
			TextView err = (TextView) LayoutInflater.from(getContext()).inflate(
					R.layout.edit_error, null);
			errorPopup = new ErrorPopup(err, (int) (density * 240 + 0.5f),
					(int) (density * 50 + 0.5f));
			errorPopup.setFocusable(false);

			errorPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		}

		TextView tv = (TextView) errorPopup.getContentView();

		measurePopup(errorPopup, errorText, tv);

		tv.setText(errorText);

		errorPopup.showAsDropDown(this, computeOffsetX(), computeOffsetY());
		errorPopup.updateAnchorSide(errorPopup.isAboveAnchor());

		// The icon stays hidden while the error popup is showing; hideError restores it from the
		// current text.
		if (clearEnabled) {
			hideClearIcon();
		}
		requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this, 0);
	}

	final void hideError() {
		if (errorPopup != null) {
			if (errorPopup.isShowing()) {
				errorPopup.dismiss();
			}
		}
		this.showPending = false;
		if (clearEnabled) {
			updateClearIcon();
		}
	}

	protected final void updateClearIcon() {
		if (this.getText().toString().length() > 0) {
			setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon,
					null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	protected final void hideClearIcon() {
		setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (this.showPending) {
			showError();
			this.showPending = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (errorText != null) {
			hideError();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			if (clearEnabled) {
				updateClearIcon();
			}

			if (errorText != null) {
				showError();
			}
		} else {
			if (errorText != null) {
				hideError();
			}
			if (clearEnabled) {
				hideClearIcon();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap released inside the icon width at the right edge clears the text while the icon
		// is shown.
		if (clearEnabled && getCompoundDrawables()[2] != null
				&& event.getAction() == MotionEvent.ACTION_UP) {
			int left = (int) event.getX();
			int right = getWidth() - getPaddingRight()
					- clearIcon.getIntrinsicWidth();
			if (left >= right) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	private CharSequence errorText;

	@Override
	public void setError(CharSequence error) {
		// A null error is ignored. Any other error is turned into a String and shown as a toast,
		// which requires the context to be a MainActivity.
		if (error != null) {
			CharSequence err = TextUtils.stringOrSpannedString(error);
			MainActivity ma = (MainActivity) getContext();
			ma.showToast(err.toString());
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (errorPopup != null) {
			TextView tv = (TextView) errorPopup.getContentView();
			// Re-measures and repositions the popup on each layout pass so it follows the field
			// when it moves or resizes.
			measurePopup(errorPopup, errorText, tv);
			errorPopup.update(this, computeOffsetX(), computeOffsetY(),
					errorPopup.getWidth(), errorPopup.getHeight());
		}
		return changed;
	}
}
