package fm.yuyin.android.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;

/**
 * A FrameLayout that inflates the pull-refresh grid layout into itself and then hands the new
 * content to the onContentInflated hook.
 */
public class RefreshGridLayout extends FrameLayout {
	
	ImageLoader imageLoader;

	public RefreshGridLayout(Context context) {
		super(context);
	}	
	
	public final Activity getActivity() {
		// This works only if the view was created with an Activity context; any other context
		// throws a ClassCastException.
		return (Activity)getContext();
	}

	public void onContentInflated(View view) {
		
	}
	
	public final void setImageLoader(ImageLoader val) {
		imageLoader = val;
	}
	
	public final void inflateContent() {
		// Passing true attaches the layout to this frame, so the returned view is this frame and
		// lookups search the inflated children.
		View content = LayoutInflater.from(getContext()).inflate(R.layout.pullrefreshgrid, this, true);
		onContentInflated(content);
	}

}
