package fm.yuyin.android.ui.widget.pulltoRefresh.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.animation.AlphaAnimation;

import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

/**
 * Arrow at one end of a list, pointing the way to pull; it turns round once a release would
 * refresh. It starts hidden and fades in and out.
 */
public class PullIndicator extends View {

	private final boolean atStart;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path arrow = new Path();

	public PullIndicator(Context context, RefreshMode mode) {
		super(context);
		atStart = mode == RefreshMode.PULL_FROM_START;
		// The box is 24 dp in pixels, so at density 2 it is 48 px square; the arrow path below
		// scales with it.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		setMinimumWidth(size);
		setMinimumHeight(size);
		// The paint is black with alpha 0x99, about 60 % opaque.
		paint.setColor(0x99000000);
		// A downward arrow in a size x size box: a shaft and a head.
		arrow.addRect(size * 0.4f, size * 0.1f, size * 0.6f, size * 0.55f, Path.Direction.CW);
		arrow.moveTo(size * 0.15f, size * 0.5f);
		arrow.lineTo(size * 0.85f, size * 0.5f);
		arrow.lineTo(size * 0.5f, size * 0.9f);
		arrow.close();
		// The indicator stays hidden until show(); the direction is set now so the first show()
		// already points the right way.
		setVisibility(GONE);
		indicatePullProgress();
	}

	public final boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	public final void show() {
		setVisibility(VISIBLE);
		fade(0f, 1f);
	}

	public final void hide() {
		// The parent keeps drawing an animating child, so the fade-out still shows.
		fade(1f, 0f);
		setVisibility(GONE);
	}

	/** The arrow points the way to pull: down at the start of a list, up at its end. */
	public final void indicatePullProgress() {
		// Rotation turns about the view's centre by default, so the flipped arrow stays inside its
		// square box.
		setRotation(atStart ? 0 : 180);
	}

	/** A release would refresh now, so the arrow turns round. */
	public final void indicateRefreshStarted() {
		setRotation(atStart ? 180 : 0);
	}

	private void fade(float from, float to) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(150);
		startAnimation(animation);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawPath(arrow, paint);
	}
}
