package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.yuyin.android.R;

/**
 * Plain container page with no logic beyond inflating its layout.
 */
public class MainFragment extends BaseTopFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflateLayout(R.layout.main, inflater, container);
	}

}
