package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * ProgressBar that survives failures in onRestoreInstanceState and
 * onSaveInstanceState.
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
			e.printStackTrace();
			// On a restore failure, it retries once with this view's current saved
			// state, so the bar keeps its present values.
			Parcelable current = onSaveInstanceState();
			if (current != null) {
				try {
					super.onRestoreInstanceState(current);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// Returns null when saving fails.
		Parcelable p = null;
		try {
			p = super.onSaveInstanceState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}

}
