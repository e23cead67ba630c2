/*
 * Status view with a spinner and a title; showStatus hides the spinner and shows either the given
 * text or a no-network message.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.util.SystemUtil;

public class LoadingView extends RelativeLayout {

	TextView title;

	ProgressBar progress;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void showStatus(String title) {
		progress.setVisibility(View.GONE);

		// With no network, the given title is replaced by the no-network text whatever it was.
		if (!SystemUtil.isNetworkAvailable()) {
			this.title.setText("没有网络");
		} else {
			this.title.setText(title);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		title = (TextView) findViewById(R.id.title);
		progress = (ProgressBar) findViewById(R.id.progress_loading);
	}
}
