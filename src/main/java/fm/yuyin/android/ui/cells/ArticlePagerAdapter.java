/*
 * PagerAdapter that shows each Article of a list as a cell_ticker view inside a
 * CellHeaderRecommend pager. Each page is freshly inflated, bound through CellBindable with the
 * header's image loader, added to the container and returned as its own key object.
 */
package fm.yuyin.android.ui.cells;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Article;

import java.util.List;

final class ArticlePagerAdapter extends PagerAdapter {

	public ArticlePagerAdapter(CellHeaderRecommend recommend,
			List<Article> articles) {
		this.recommend = recommend;
		this.articles = articles;
	}

	public final List<Article> getArticles() {
		return articles;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so an identity comparison is enough.
		return view == object;
	}

	/**
	 * Views are removed from the container when their page is destroyed.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		// A null list counts as zero pages.
		return articles == null ? 0 : articles.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View cell = LayoutInflater.from(recommend.getContext()).inflate(
				R.layout.cell_ticker, null);
		if (cell instanceof CellBindable) {
			((CellBindable) cell).setImageLoader(recommend.imageLoader);
			((CellBindable) cell).bind(position, articles.get(position));
		}
		container.addView(cell);
		return cell;
	}

	final CellHeaderRecommend recommend;

	List<Article> articles;
}
