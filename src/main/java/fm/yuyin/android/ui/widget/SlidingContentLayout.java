package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame of SlidingView that holds the current page.
 */
final class SlidingContentLayout extends FrameLayout {
	/**
	 * The SlidingView argument is not kept; only the context reaches the frame.
	 */
	SlidingContentLayout(SlidingView slidingView, Context context) {
		super(context);
	}
}
