package fm.yuyin.android.ui.cells;

import android.os.Handler;
import android.os.Message;

import fm.yuyin.android.data.bean.Article;

import java.util.ArrayList;

/**
 * Receives a list of articles in msg.obj and the page to show in msg.arg1. It rebuilds whichever
 * adapter the usePager flag selects.
 */
final class RecommendHandler extends Handler {

	RecommendHandler(CellHeaderRecommend recommend) {
		this.recommend = recommend;
	}

	@Override
	public final void handleMessage(Message msg) {
		int count = 0;
		@SuppressWarnings("unchecked")
		ArrayList<Article> list = (ArrayList<Article>) msg.obj;
		boolean first = false;
		if (CellHeaderRecommend.usePager) {
			if (recommend.pagerAdapter == null)
				first = true;
			// A new adapter is built on every message, so the old one is dropped and the indicator
			// count is taken from the new one.
			recommend.pagerAdapter = new ArticlePagerAdapter(recommend, list);
			recommend.viewPager.setAdapter(recommend.pagerAdapter);
			recommend.viewPager.setCurrentItem(msg.arg1, false);
			count = recommend.pagerAdapter.getCount();
		} else {
			if (recommend.tickerAdapter == null)
				first = true;
			recommend.tickerAdapter = new ArticleTickerAdapter(recommend, list);
			recommend.gallery.setAdapter(recommend.tickerAdapter);
			recommend.gallery.setSelection(msg.arg1, false);
			count = recommend.tickerAdapter.getCount();
		}
		recommend.indicator.setCount(count);
		recommend.indicator.setCurrent(msg.arg1);

		// start auto scrolling only when the first adapter is set
		if (first) {
			recommend.scrollHandler.removeMessages(0);
			recommend.scrollHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	final CellHeaderRecommend recommend;
}
