/*
 * Handler that receives an article list in msg.obj and a selected index in msg.arg1 and installs
 * them in a CellHeaderRecommend. Depending on useViewPager it builds a new ArticlePagerAdapter or
 * ArticleTickerAdapter, moves to the index and updates the page indicator.
 */
package fm.yuyin.android.ui.cells;

import android.os.Handler;
import android.os.Message;

import fm.yuyin.android.data.bean.Article;

import java.util.ArrayList;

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
		if (CellHeaderRecommend.useViewPager) {
			if (recommend.pagerAdapter == null)
				first = true;
			recommend.pagerAdapter = new ArticlePagerAdapter(recommend, list);
			recommend.viewPager.setAdapter(recommend.pagerAdapter);
			recommend.viewPager.setCurrentItem(msg.arg1, false);
			// The count follows the new adapter, so the gallery gets at most five pages even when
			// the list is longer.
			count = recommend.pagerAdapter.getCount();
		} else {
			if (recommend.galleryAdapter == null)
				first = true;
			recommend.galleryAdapter = new ArticleTickerAdapter(recommend, list);
			recommend.gallery.setAdapter(recommend.galleryAdapter);
			recommend.gallery.setSelection(msg.arg1, false);
			count = recommend.galleryAdapter.getCount();
		}
		recommend.pageIndicator.setPageCount(count);
		recommend.pageIndicator.setSelectedIndex(msg.arg1);

		// start auto scrolling only when the first adapter is set
		if (first) {
			// Clearing the pending ticks first leaves exactly one tick scheduled, 3000 ms ahead.
			recommend.autoScrollHandler.removeMessages(0);
			recommend.autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	final CellHeaderRecommend recommend;
}
