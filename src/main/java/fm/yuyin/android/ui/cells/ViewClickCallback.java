package fm.yuyin.android.ui.cells;

import android.view.View;

/**
 * Callback interface for passing a clicked view through onClick2.
 */
public interface ViewClickCallback {

	public abstract void onClick2(View view);
}
