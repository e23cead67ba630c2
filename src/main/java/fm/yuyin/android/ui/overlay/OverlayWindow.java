/*
 * Keeps one full-screen frame in the window manager and swaps a single content view in and out of
 * it: showContent replaces the frame's children and shows the frame, hide sets it GONE, and
 * OverlayFrame reads content to forward events. Every window-manager failure is swallowed.
 */
package fm.yuyin.android.ui.overlay;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public final class OverlayWindow {
	View content;
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private OverlayFrame frame;
	private Context context;

	public OverlayWindow(WindowManager paramWindowManager, Context paramContext) {
		this.context = paramContext;
		this.windowManager = paramWindowManager;

		this.params = new WindowManager.LayoutParams();
		this.params.height = -1;
		this.params.width = -1;
		// 51 is Gravity.TOP | Gravity.LEFT, format 1 is PixelFormat.RGBA_8888, and 0x20 is
		// FLAG_NOT_TOUCH_MODAL, so touches outside the window go to the windows behind it.
		this.params.gravity = 51;
		this.params.format = 1;
		this.params.flags = (this.params.flags | 0x20);

		this.frame = new OverlayFrame(this, this.context);

		attachFrame();
	}

	private void attachFrame() {
		try {
			this.windowManager.addView(this.frame, this.params);
			this.frame.setVisibility(View.GONE);
		} catch (Exception localException) {
		}
	}

	public final View getContent() {
		return this.content;
	}

	public final void showContent(View paramView) {
		try {
			// The frame is added again when it has no parent, e.g. after the attach in the
			// constructor failed.
			if (this.frame.getParent() == null)
				attachFrame();

			paramView.getParent();

			this.frame.removeAllViews();
			this.frame.addView(paramView, -1, -1);

			this.frame.setVisibility(View.VISIBLE);
			this.windowManager.updateViewLayout(this.frame, this.params);
			// Set last, so if any step throws, content keeps its previous view.
			this.content = paramView;
		} catch (Exception ex) {
		}
	}

	public final void hide() {
		try {
			this.frame.setVisibility(View.GONE);
			if (this.windowManager != null) {
				this.windowManager.updateViewLayout(this.frame, this.params);
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * Visible alone is not enough; the frame must also be attached to a window.
	 */
	public final boolean isShowing() {
		if ((this.frame.getVisibility() == View.VISIBLE)
				&& (this.frame.getParent() != null)) {
			return true;
		}
		return false;
	}

}
