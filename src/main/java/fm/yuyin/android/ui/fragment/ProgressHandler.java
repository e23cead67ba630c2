/*
 * Handler that, for message 1, sets the fragment's total-time view to the formatted value of arg2
 * minus arg1. Other message codes are ignored.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import fm.yuyin.android.util.TimeUtil;

final class ProgressHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1:
			PlayerFragment fragment = (PlayerFragment) msg.obj;
			int min = msg.arg1;
			int max = msg.arg2;
			
			// For example, arg1 30000 and arg2 180000 give 150000.
			int range = max - min;
			
			fragment.totalView.setText(TimeUtil.formatDuration(range));
			break;
		}
	}
}
