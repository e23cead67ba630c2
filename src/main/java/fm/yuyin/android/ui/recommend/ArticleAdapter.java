/*
 * Backs the recommend grid with a list of Article objects and renders each one as a
 * CellRecommendItem, using the owner's image loader.
 */
package fm.yuyin.android.ui.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.cells.CellRecommendItem;

import java.util.ArrayList;
import java.util.List;

final class ArticleAdapter extends BaseAdapter {
	/**
	 * The constructor copies the given items into this adapter's own list, so clearing it leaves
	 * the caller's list untouched.
	 */
	List items = new ArrayList();
	final RecommendGridLayout owner;
	
	public ArticleAdapter(RecommendGridLayout owner, List items) {
		this.owner = owner;
		addItems(items);
	}


	private Article getArticle(int i) {
		return (Article)items.get(i);
	}

	public final List getItems() {
		return items;
	}

	public final void addItems(List val) {
		items.addAll(val);
	}

	@Override
	public final int getCount() {		
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getArticle(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused; the cell_recommend_item layout must have a CellRecommendItem
		// as its root, or the cast fails.
		View itemView = convertView != null ? convertView : owner.getActivity().getLayoutInflater().inflate(R.layout.cell_recommend_item, null);
		CellRecommendItem item = (CellRecommendItem)itemView;
		item.setImageLoader(owner.imageLoader);
		item.bind(4, getArticle(position));
		return itemView;
	}
}
