/*
 * Shows a fixed row of category tiles in a list. bind fills the first two tiles' titles from a
 * list and loads their images from values cached in preferences, while ApiClient.getOptions
 * requests fresh image values through callbacks. onFinishInflate must run before bind or
 * setImageLoader, since it looks up the three tile views and registers this view as their click
 * listener. A tap on a tile opens a WorkBigListFragment through MainActivity, with a request key
 * and display name chosen by the tile id.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.fragment.WorkBigListFragment;

import java.util.List;

public class CellFixCategroy extends LinearLayout implements View.OnClickListener, CellBindable {

	ImageLoader imageLoader;

	CellFixCategroyItem firstItem;
	CellFixCategroyItem secondItem;
	CellFixCategroyItem thirdItem;
	List items;

	public CellFixCategroy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bind(int position, Object data) {
		// data must be a List with at least two entries: index 0 titles the first tile and index 1
		// the second.
		items = (List) data;
		firstItem.bind(position, items.get(0));
		secondItem.bind(position, items.get(1));
		String articleImage = DataStore.getPreference(getContext(), "articleimage");
		String radioImage = DataStore.getPreference(getContext(), "radioimage");
		// Each callback receives this view and the cached value read just above.
		ApiClient.getOptions("articleimage", new ArticleImageCallback(this, articleImage));
		ApiClient.getOptions("radioimage", new RadioImageCallback(this, radioImage));

		// The cached preference values are shown at once, without waiting for the getOptions
		// requests.
		firstItem.loadImage(articleImage);
		secondItem.loadImage(radioImage);
	}

	@Override
	public final void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
		firstItem.setImageLoader(imageLoader);
		secondItem.setImageLoader(imageLoader);
	}

	@Override
	public boolean hasFocusable() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// getContext() must be a MainActivity, or this cast throws ClassCastException.
		MainActivity activity = (MainActivity) getContext();
		WorkBigListFragment fragment = new WorkBigListFragment();

		switch (v.getId()) {
		case R.id.tag1: {
			Bundle args = new Bundle();
			args.putInt("request_key", 7);
			args.putString("request_name_key", "文章");
			fragment.setArguments(args);
			break;
		}
		case R.id.tag2: {
			Bundle args2 = new Bundle();
			args2.putInt("request_key", 3);
			args2.putString("request_name_key", "有声电台");
			fragment.setArguments(args2);
			break;
		}
		// Any other id, tag3 included, opens the fragment with no arguments set.
		default:
		}
		activity.showPage(fragment);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		firstItem = (CellFixCategroyItem) findViewById(R.id.tag1);
		secondItem = (CellFixCategroyItem) findViewById(R.id.tag2);
		thirdItem = (CellFixCategroyItem) findViewById(R.id.tag3);

		firstItem.setOnClickListener(this);
		secondItem.setOnClickListener(this);
		thirdItem.setOnClickListener(this);
	}

}
