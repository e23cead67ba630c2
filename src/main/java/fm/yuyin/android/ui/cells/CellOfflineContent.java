/*
 * Renders one offline-download row. bind parses the stored article JSON into an Article, shows its
 * title as HTML along with the author nickname and image, and looks up the download task's status
 * in ArticleDb. The delete button removes the bound item from OfflineCountStore. onFinishInflate
 * finds the views and must run before bind.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.offline.store.ArticleDb;
import fm.yuyin.android.offline.store.ArticleItem;
import fm.yuyin.android.offline.store.OfflineCountStore;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.util.SystemUtil;

public class CellOfflineContent extends RelativeLayout implements View.OnClickListener, CellBindable {
	ImageLoader imageLoader;

	ImageView imageView;
	TextView titleView;
	TextView subtitleView;
	ImageButton deleteButton;
	TextView statusView;

	/**
	 * Set only through setPosition; bind ignores its own position argument.
	 */
	int position;
	Article article;
	ArticleItem downloadItem;

	public CellOfflineContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setPosition(int pos) {
		this.position = pos;
	}

	@Override
	public final void bind(int position, Object item) {
		ArticleItem item2 = (ArticleItem) item;
		downloadItem = item2;

		// The row shows the article parsed from the stored JSON, so it needs no network request.
		Article offlineArticle = ApiClient.parseArticle(item2.getJson());

		this.article = offlineArticle;

		SystemUtil.setHtmlText(offlineArticle.getName(), titleView);
		subtitleView.setText(offlineArticle.getUser().getNickname());

		String url = offlineArticle.getImageUrl();
		ImageRequest req = new ImageRequest(url, 4);
		imageLoader.loadImage(req, imageView);

		// Stays 0 if the lookup throws. No case below matches 0, so statusView keeps its previous
		// text.
		int state = 0;

		try {
			state = ArticleDb.getInstance(getContext()).getTask(offlineArticle.getArticleId(), item2.getIndex()).getStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Task status codes map to labels: 1 downloading, 2 paused, 3 waiting, 4 failed, 5
		// finished.
		switch (state) {
		case 3:
			statusView.setText("等待下载...");
			break;
		case 5:
			statusView.setText("下载完成...");
			break;
		case 4:
			statusView.setText("下载失败...");
			break;
		case 2:
			statusView.setText("已经暂停...");
			break;
		case 1:
			statusView.setText("正在下载...");
			break;
		}
	}

	@Override
	public final void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.del:
			// Removes the item this row was last bound to; the row's own views are not changed
			// here.
			OfflineCountStore.getInstance(getContext()).remove(downloadItem);
			break;
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		imageView = (ImageView) findViewById(R.id.image);
		titleView = (TextView) findViewById(R.id.title);
		subtitleView = (TextView) findViewById(R.id.subtitle);
		deleteButton = (ImageButton) findViewById(R.id.del);
		statusView = (TextView) findViewById(R.id.status);

		deleteButton.setOnClickListener(this);
	}
}
