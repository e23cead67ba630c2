/*
 * A RelativeLayout that stacks a left menu, a right-aligned player and a SlidingView that carries
 * the content over them. setMenuView and setPlayerView must come before setContentView, because
 * setContentView creates the SlidingView and hands it whichever menu and player views are set at
 * that moment. setMoveImage and the toggles need setContentView first, since slidingView is null
 * until then.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import fm.yuyin.android.R;

public class SlidingMenu extends RelativeLayout {
	
	private View menuView;
	private View playerView;
	private SlidingView slidingView;
	
	public SlidingMenu(Context context) {
		super(context);
	}
	
	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final SlidingView getSlidingView() {
		return slidingView;
	}
	
	public final void setMenuView(View view) {
		// The menu is as wide as the screen minus the right-margin dimension, so a strip of
		// content stays visible when it opens.
		int menuWidth = getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(R.dimen.slid_navigation_right_margin);
		
		addView(view, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
		menuView = view;
	}
	
	public final void setMoveImage(MoveImageView image) {
		slidingView.setMoveImage(image);
	}
	
	public final void toggleMenu() {
		slidingView.toggleLeft();
	}
	
	public final void setPlayerView(View view) {
		int playerWidth = getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(R.dimen.slid_player_left_margin);
		
		LayoutParams params = new LayoutParams(playerWidth, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(view, params);
		playerView = view;
	}
	
	public final void togglePlayer() {
		slidingView.toggleRight();
	}
	
	public final void setContentView(View view) {
		int shadowWidth = (int) (getResources().getDisplayMetrics().density * 6);
		
		// The content is widened by one 6 dp shadow on each side and centered: at 1080 px and
		// density 3 it is 1116 px and overhangs a screen-wide parent by 18 px per edge.
		LayoutParams contentLp = new LayoutParams(shadowWidth * 2 + getResources().getDisplayMetrics().widthPixels, LayoutParams.MATCH_PARENT);
		contentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		slidingView = new SlidingView(getContext());
		addView(slidingView, contentLp);
		slidingView.setContentView(view);
		slidingView.invalidate();
		slidingView.setLeftView(menuView);
		slidingView.setRightView(playerView);
	}
}
