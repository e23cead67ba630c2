package fm.yuyin.android.ui.cells;

import android.os.Handler;
import android.os.Message;

/**
 * Auto-scroll tick, every 3 seconds. In gallery mode, while the selection is not on the last item,
 * it moves on by one and reschedules, so the loop stops at the end.
 */
final class RecommendScrollHandler extends Handler {
	RecommendScrollHandler(CellHeaderRecommend recommend) {
		this.recommend = recommend;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if ((!CellHeaderRecommend.useViewPager && recommend.gallery
					.getSelectedItemPosition() != recommend.gallery.getAdapter()
					.getCount() - 1)) {
				recommend.gallery.setSelection(recommend.gallery.getSelectedItemPosition() + 1);
				recommend.autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
			}
		} catch (Exception e) {
		}
	}

	final CellHeaderRecommend recommend;
}
