/*
 * Adapter with exactly one row that shows the loading layout; the row carries no data, so getItem
 * returns null and the id is always 0.
 */
package fm.yuyin.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;

public final class LoadingAdapter extends BaseAdapter {
	@Override
	public final int getCount() {
		return 1;
	}

	@Override
	public final Object getItem(int paramInt) {
		return null;
	}

	@Override
	public final long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// Reuses the recycled view when one is given; otherwise inflates without a parent, so no
		// parent layout params are applied.
		if (paramView == null)
			paramView = LayoutInflater.from(MyApplication.appContext).inflate(
					R.layout.loading, null);
		return paramView;
	}
}
