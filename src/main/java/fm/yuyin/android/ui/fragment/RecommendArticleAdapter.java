/*
 * Grid adapter over Article items for NewFragment. The constructor adds the first page to its own
 * list, and NewFragmentLoadTask later clears that list through getArticles or appends through
 * addArticles and then notifies. Each cell is a CellRecommendItem inflated from
 * cell_recommend_item, given the fragment's imageFetcher and bound with 4 and its article.
 */
package fm.yuyin.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.cells.CellRecommendItem;

import java.util.ArrayList;
import java.util.List;

final class RecommendArticleAdapter extends BaseAdapter {
	public RecommendArticleAdapter(NewFragment newfragment, List list) {
		articles = new ArrayList();
		fragment = newfragment;
		addArticles(list);
	   }
	   
	   private Article getArticle(int i) {
		   return (Article)articles.get(i);
	   }
	   
	   public final List getArticles() {
		   return articles;
	   }
	   
	   public final void addArticles(List list) {
		   // ArrayList.addAll throws NullPointerException on a null list, so callers must pass a
		   // list, even an empty one.
		   articles.addAll(list);
	   }
	   
	   public final int getCount() {
	       return articles.size();
	   }
	   
	   public final Object getItem(int i) {
	       return getArticle(i);
	   }
	   
	   public final long getItemId(int i) {
		   // Every cell reports id 0, so ids cannot tell cells apart.
		   return 0;
	   }
	   
	   public final View getView(int i, View view, ViewGroup viewgroup) {
		   if (!(view instanceof CellRecommendItem))
			   try {
				   LayoutInflater layoutinflater = fragment.getHostActivity().getLayoutInflater();
				   view = layoutinflater.inflate(R.layout.cell_recommend_item, null);
			   } catch (Exception exception) {
			       // If inflation throws, for example because there is no host activity, the cell
			       // gets a blank View instead.
			       return new View(MyApplication.context);
			   }
			   // A recycled placeholder was inflated over above, so this is a CellRecommendItem.
			   CellRecommendItem cellrecommenditem = (CellRecommendItem)view;
		   cellrecommenditem.setImageLoader(fragment.imageFetcher);
		   Article article = getArticle(i);
		   cellrecommenditem.bind(4, article);
		   return view; 
	  }
	   
	List articles;
	final NewFragment fragment;
}
