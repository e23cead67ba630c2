/*
 * Runs the recommended-articles header at the top of a list, shown in either a ViewPager or a
 * gallery depending on the static useViewPager flag, which is read when the view inflates.
 * loadData either requests the article list from ApiClient with this view as the NodeListener, or,
 * on a first call once an adapter exists, reattaches the adapter and restores the last selection.
 * onLoaded forwards the loaded items to refreshHandler as a message. Selection callbacks update
 * the title, subtitle and page indicator, and a click opens the article page. preloadImages
 * detaches the adapter and queues bitmap loads for its articles.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.fragment.ArticleContentFragment;
import fm.yuyin.android.ui.fragment.BaseFragment;
import fm.yuyin.android.ui.widget.MyViewPager;
import fm.yuyin.android.ui.widget.PageIndicator;
import fm.yuyin.android.ui.widget.TopGallery;

import java.util.List;

public class CellHeaderRecommend extends RelativeLayout implements OnPageChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, NodeListener {

	/**
	 * Static, so it applies to every instance; it must be set before inflation, because
	 * onFinishInflate wires up only one widget type.
	 */
	public static boolean useViewPager = false;
	MyViewPager viewPager;
	TopGallery gallery;
	PageIndicator pageIndicator;
	TextView titleView;
	TextView subtitleView;
	ImageLoader imageLoader;
	ArticlePagerAdapter pagerAdapter;
	ArticleTickerAdapter galleryAdapter;
	/**
	 * Last selected position, -1 until a selection happens; loadData restores it only when it is
	 * above 0.
	 */
	int selectedPosition = -1;
	/**
	 * refreshHandler receives loaded items from onLoaded, and loadData schedules message 0 on
	 * autoScrollHandler.
	 */
	private Handler refreshHandler = new RecommendHandler(this);
	Handler autoScrollHandler = new RecommendScrollHandler(this);

	public CellHeaderRecommend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void preloadImages() {		
		List<Article> articles;
		if (useViewPager) {
			if (pagerAdapter == null) return;
			articles = pagerAdapter.getArticles();
			// Detaching the adapter leaves the widget empty until loadData(true) sets it again.
			viewPager.setAdapter(null);
		} else {
			if (galleryAdapter == null) return;
			articles = galleryAdapter.getArticles();
			gallery.setAdapter(null);
		}
		
		for (Article article : articles) {
			ImageRequest ir = new ImageRequest(article.getImageUrl(), 3);
			// loadBitmap gets only the request and no target view.
			imageLoader.loadBitmap(ir);
		}
	}
	
	@Override
	public final void onError(int nid, int type) {
	}

	@Override
	public final void onLoaded(int nid, int type, List items) {
		if (useViewPager) {
			// arg1 carries the position showing now and obj carries the items; the update itself
			// happens when refreshHandler processes message 0.
			Message.obtain(refreshHandler, 0, viewPager.getCurrentItem(), 0, items).sendToTarget();
		} else {
			Message.obtain(refreshHandler, 0, gallery.getSelectedItemPosition(), 0, items).sendToTarget();
		}
	}

	public final void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}

	public final void loadData(boolean first) {
		if (first && galleryAdapter != null) {
			String message = ">>>" + galleryAdapter;
			// A value of 0 or -1 only sets the adapter, while larger values also restore the
			// selection without animation.
			if (selectedPosition > 0) {
				if (useViewPager) {
					viewPager.setAdapter(pagerAdapter);
					viewPager.setCurrentItem(selectedPosition, false);
				} else {
					gallery.setAdapter(galleryAdapter);
					gallery.setSelection(selectedPosition, false);
				}
			} else {
				if (useViewPager) {
					viewPager.setAdapter(pagerAdapter);
				} else {
					gallery.setAdapter(galleryAdapter);
				}
			}
			// Removing first keeps a single pending message 0, due 5000 ms later. For example, two
			// calls 2 s apart still leave one message, due 5 s after the second call.
			autoScrollHandler.removeMessages(0);
			autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
		} else {
			// Every non-first call, and a first call made before an adapter exists, goes to the
			// server, with first passed through to ApiClient.loadList.
			ApiClient.loadList(new NodeListRequest(this, 6, 1, 5, null, null), first);
		}
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (useViewPager) {
			viewPager = (MyViewPager) findViewById(R.id.gallery);
			viewPager.setOnPageChangeListener(this);
		} else {
			gallery = (TopGallery) findViewById(R.id.gallery);
			gallery.setOnItemSelectedListener(this);
			gallery.setOnItemClickListener(this);
		}
		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		pageIndicator = (PageIndicator) findViewById(R.id.pageindicator);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		MainActivity activity = (MainActivity) getContext();
		// Only the gallery path registers this listener, so the adapter is cast to
		// ArticleTickerAdapter.
		ArticleTickerAdapter adapter = (ArticleTickerAdapter) parent.getAdapter();
		Article article = adapter.getArticle(position);
		BaseFragment fragment = new ArticleContentFragment();
		Bundle data = new Bundle();
		data.putParcelable("article", article);
		fragment.setArguments(data);
		activity.showPage(fragment);
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// Stored so that loadData(true) can restore this position after preloadImages detaches the
		// adapter.
		selectedPosition = position;

		ArticleTickerAdapter adapter = (ArticleTickerAdapter) parent.getAdapter();
		Article article = adapter.getArticle(position);

		titleView.setText(article.getName());
		subtitleView.setText(article.getUser().getNickname());

		pageIndicator.setSelectedIndex(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		selectedPosition = position;
		Article article = (Article) pagerAdapter.getArticles().get(position);

		titleView.setText(article.getName());
		subtitleView.setText(article.getUser().getNickname());

		pageIndicator.setSelectedIndex(position);
	}

}
