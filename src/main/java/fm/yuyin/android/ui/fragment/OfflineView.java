/*
 * A plain FrameLayout subclass whose one constructor takes the Context and AttributeSet that XML
 * inflation supplies.
 */
package fm.yuyin.android.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OfflineView extends FrameLayout {
	public OfflineView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}
