/*
 * BaseAdapter backing the recommend gallery of a CellHeaderRecommend, capped at the first five
 * articles. getView reuses convertView when one is given and otherwise inflates cell_ticker. It
 * then binds the article through CellBindable with the header's image loader.
 */
package fm.yuyin.android.ui.cells;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Article;

import java.util.List;

final class ArticleTickerAdapter extends BaseAdapter {

	public ArticleTickerAdapter(CellHeaderRecommend recommend,
			List<Article> articles) {
		this.recommend = recommend;
		// A list longer than five is then replaced by subList(0, 5), which is a view backed by the
		// caller's list rather than a copy.
		this.articles = articles;
		// keep at most five articles
		if (this.articles != null && this.articles.size() > 5)
			this.articles = this.articles.subList(0, 5);
	}

	public final Article getArticle(int position) {
		return (Article) articles.get(position);
	}

	public final List<Article> getArticles() {
		return articles;
	}

	@Override
	public final int getCount() {
		// A null list gives zero rows.
		return articles == null ? 0 : articles.size();
	}

	@Override
	public final Object getItem(int i) {
		return getArticle(i);
	}

	@Override
	public final long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = LayoutInflater.from(recommend.getContext()).inflate(
					R.layout.cell_ticker, null);
		}
		if (cell instanceof CellBindable) {
			((CellBindable) cell).setImageLoader(recommend.imageLoader);
			((CellBindable) cell).bind(position, getArticle(position));
		}
		return cell;
	}

	final CellHeaderRecommend recommend;

	List<Article> articles;
}
