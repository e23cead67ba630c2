/*
 * Shows decoded GIF frames in a custom view, driven by decoder callbacks through onDecodeFinished.
 * The decode mode decides whether the first frame is shown at once and at which point a DrawThread
 * starts playback. The view and DrawThread share decoder, frame, running and paused. The thread
 * writes frame and posts to redrawHandler, whose invalidate call leads to onDraw. onMeasure sizes
 * the view from the decoder's dimensions plus padding.
 */
package fm.yuyin.android.bitmap.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View implements DecodeListener {
	GifDecoder decoder = null;
	Bitmap frame = null;
	boolean running = true;
	boolean paused = false;

	private int cropMode = -1;
	private int lastFrameIndex = -1;
	private Rect clipRect = null;
	private DrawThread drawThread = null;
	private DecodeMode decodeMode = DecodeMode.SYNC_DECODER;
	Handler redrawHandler = new RedrawHandler(this);

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void requestRedraw() {
		if (this.redrawHandler != null) {
			Message msg = this.redrawHandler.obtainMessage();
			this.redrawHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onDecodeFinished(boolean success, int index) {
		if (!success || this.decoder == null) {
			return;
		}

		switch (this.decodeMode) {
		case SYNC_DECODER:
			// Index 1 means the first frame is ready and -1 means decoding ended. Any other index
			// starts the single recorded draw thread, so playback runs while decoding continues.
			if (index == 1) {
				this.frame = this.decoder.getCurrentBitmap();
				this.requestRedraw();
			} else if (index == -1) {
				this.requestRedraw();
			} else {
				if (this.drawThread == null) {
					this.drawThread = new DrawThread(this);
					this.drawThread.start();
				}
			}
			break;

		case WAIT_FINISH:
			if (index == -1) {
				// A single-frame image only needs one redraw; animation starts only when there is
				// more than one frame.
				if (this.decoder.getFrameCount() > 1) {
					new DrawThread(this).start();
				} else {
					this.requestRedraw();
				}
			}
			break;

		case COVER:
			if (index == 1) {
				this.frame = this.decoder.getCurrentBitmap();
				this.requestRedraw();
			} else if (index == -1) {
				if (this.decoder.getFrameCount() > 1) {
					if (this.drawThread == null) {
						this.drawThread = new DrawThread(this);
						this.drawThread.start();
					}
				} else {
					this.requestRedraw();
				}
			}
			break;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.decoder == null) {
			return;
		}

		// Falls back to the decoder's current bitmap when no frame has been published yet.
		if (this.frame == null) {
			this.frame = this.decoder.getCurrentBitmap();
		}

		if (this.frame == null) {
			return;
		}

		int saveCount = canvas.getSaveCount();
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// A cropMode of -1 draws the bitmap unscaled at the padding origin; any other value scales
		// it into clipRect.
		if (cropMode == -1) {
			canvas.drawBitmap(frame, 0, 0, null);
		} else {
			canvas.drawBitmap(frame, null, clipRect, null);
		}
		canvas.restoreToCount(saveCount);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int pleft = getPaddingLeft();
		int pright = getPaddingRight();
		int ptop = getPaddingTop();
		int pbottom = getPaddingBottom();

		int widthSize;
		int heightSize;

		int w;
		int h;
		if (decoder == null) {
			w = 1;
			h = 1;
		} else {
			w = decoder.width;
			h = decoder.height;
		}
		// Example: a 100x50 GIF with 10 px padding on every side asks for 120x70 before
		// resolveSize applies the measure spec.
		w += pleft + pright;
		h += ptop + pbottom;
		w = Math.max(w, getSuggestedMinimumWidth());
		h = Math.max(h, getSuggestedMinimumHeight());

		widthSize = resolveSize(w, widthMeasureSpec);
		heightSize = resolveSize(h, heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

}
