/*
 * Base for the app's fragments: it gives each fragment an image loader with a memory cache, pauses
 * image work on pause and resumes it on resume, hides soft keyboards when paused, and makes a view
 * with id back navigate back. getHostActivity falls back to MainActivity.instance when the
 * fragment has no activity, so subclasses call it instead of getActivity.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageCacheParams;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.util.SystemUtil;

public class BaseFragment extends Fragment {
	protected ImageLoader imageFetcher;
	/**
	 * Static, so one handler is shared by every fragment instance.
	 */
	static Handler uiHandler = new DelayedFragmentHandler();
	protected int position; // 当前位置
	protected boolean loaded;
	protected Bundle state;

	public final void setState(Bundle b) {
		this.state = b;
	}

	public void onAfterViews() {

	}

	public final void setPosition(int pos) {
		position = pos;
	}

	public final int getPosition() {
		return position;
	}

	/**
	 * Inflates without attaching to the container, since the fragment manager adds the view
	 * itself.
	 */
	protected static View inflateLayout(int layoutId, LayoutInflater inflater, ViewGroup container) {
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(layoutId, container, false);
		viewGroup.setLongClickable(true);
		viewGroup.setAnimationCacheEnabled(false);
		viewGroup.setDrawingCacheEnabled(false);
		return viewGroup;
	}

	public final FragmentActivity getHostActivity() {
		FragmentActivity activity = getActivity();
		return activity == null ? MainActivity.instance : activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageCacheParams cacheParams = new ImageCacheParams(getHostActivity(), "images");
		// Memory cache size in KB, 20% of the max heap: with a 64 MB heap, 0.2 × 67108864 / 1024 =
		// 13107.2, rounded to 13107.
		cacheParams.memCacheSize = Math.round(0.2f * Runtime.getRuntime().maxMemory() / 1024);
		imageFetcher = new ImageLoader(getHostActivity().getApplicationContext());
		imageFetcher.addImageCache(getHostActivity().getSupportFragmentManager(), cacheParams);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		String desString = this + ">" + "onDestroy";
		// loads held by onPause end here, or they would keep the loader's threads waiting
		imageFetcher.setExitTasksEarly(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		String desString = this + ">" + "clear cache";
	}

	@Override
	public void onDetach() {
		super.onDetach();
		String desString = this + ">" + "onDetach";
	}

	public void onLoad() {

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onPause() {
		super.onPause();
		String desString = this + ">" + "onPause";
		// Pending loads are paused but not cancelled here; onResume releases them and onDestroy
		// makes them exit.
		imageFetcher.setExitTasksEarly(false);
		imageFetcher.setPauseWork(true);
		ApiClient.initCache();
		hideKeyboardInGroup((ViewGroup) getView());

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pan is the default; subclasses that want another mode set it after calling super.
		getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		String desString = this + ">" + "onResume";
		imageFetcher.setPauseWork(false);
	}

	// 递归隐藏所有输入框的软键盘
	private void hideKeyboardInGroup(ViewGroup group) {
		int childCount = group.getChildCount();
		for (int j = 0; j < childCount; j++) {
			View childAt = group.getChildAt(j);
			if (childAt instanceof EditText) {
				EditText childview = (EditText) childAt;
				SystemUtil.hideKeyboard(getHostActivity(), childview);

			} else if (childAt instanceof ViewGroup) {
				hideKeyboardInGroup((ViewGroup) childAt);
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String desString = this + ">" + "onViewCreated";
		View back = view.findViewById(R.id.back);
		if (back != null) {
			// Only layouts that contain a view with id back get this listener.
			back.setOnClickListener(new BackClickListener(this));
		}
	}

	static public void reset() {

	}
}
