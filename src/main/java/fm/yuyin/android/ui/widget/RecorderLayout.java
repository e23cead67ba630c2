/*
 * A RelativeLayout that finds its HorizontalProgress child once inflation finishes and passes
 * percent values to it; calling setProgress earlier hits a null field.
 */
package fm.yuyin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import fm.yuyin.android.R;

public class RecorderLayout extends RelativeLayout {
	
	HorizontalProgress progress;
	
	public RecorderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setProgress(int percent) {
		progress.setProgress(percent);
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		progress = (HorizontalProgress) findViewById(R.id.progress);
	}

}
