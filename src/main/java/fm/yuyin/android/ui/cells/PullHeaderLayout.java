/*
 * Header layout that finds its PullImageView after inflation and exposes it as a plain ImageView
 * through getImage.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fm.yuyin.android.R;
import fm.yuyin.android.ui.widget.PullImageView;

public class PullHeaderLayout extends RelativeLayout {

	PullImageView imageView;

	public PullHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns null if it is called before onFinishInflate has run.
	 */
	public final ImageView getImage() {
		return imageView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (PullImageView) findViewById(R.id.image);
	}
}
