/*
 * A Button that reports one press to its RecordCallback. DOWN starts recording, each MOVE passes
 * the raw screen coordinates, and any other action stops it. It locks SlidingView's drag for the
 * length of the press. It sets its pressed state by hand and always returns true, so it receives
 * the whole gesture.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class VoiceButton extends Button {
	
	boolean insideButton;
	public static int maxRecordSeconds = 120;
	public static int STATE_SLIDE_CANCEL = 2;
	public static int STATE_NORMAL = 0;
	public static int STATE_RECORDING = 1;
	public static int STATE_WILL_CANCEL = 2;
	
	public VoiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	RecordCallback touchListener;
	
	public final void setTouchListener(RecordCallback listener) {
		this.touchListener = listener;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int temp = (int) event.getRawX();
		int temp2 = (int) event.getRawY();
		int[] location = new int[2];
		Rect r = new Rect();
		getLocationOnScreen(location);
		getDrawingRect(r);
		r.offsetTo(location[0], location[1]);
		// Hit test in screen coordinates: the drawing rectangle is moved to the button's on-screen
		// position and checked against the raw touch point.
		insideButton = r.contains(temp, temp2);
		
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				SlidingView.sliderLocked = true;
				setPressed(true);
				if (touchListener != null) {
					touchListener.onRecordStart();
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (touchListener != null) {
					touchListener.onVolumeTouch(temp, temp2);
				}
				break;
			}
			default:
				// UP, CANCEL and any other action all unlock sliding and stop recording, so a
				// cancelled gesture cannot leave SlidingView locked.
				SlidingView.sliderLocked = false;
				setPressed(false);
				if (touchListener != null) {
					touchListener.onRecordStop();
				}
		}
		
		return true;
	}
}
