/*
 * Compact article cell that looks up its child views after inflation. On each bind it fills the
 * title and content as HTML, shows up to three tags and the favor and reply counts, and starts an
 * image load. bind uses the image loader directly, so setImageLoader must come first; the adapters
 * shown call it right before bind.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

public class CellWork extends LinearLayout implements CellBindable {

	ImageView image;

	TextView title;

	TextView content;

	TextView favorCount;

	TextView replyCount;

	TextView playCount;

	TextView tags;

	ImageLoader imageLoader;

	public CellWork(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bind(int position, Object data) {
		if (data instanceof Article) {
			Article article = (Article) data;
			SystemUtil.setHtmlText(article.getName(), title);
			SystemUtil.setHtmlText(article.getContent(), content);

			String tagHtml = article.getJson().optString("tags");
			if (!TextHelper.isBlank(tagHtml)) {
				// Tags arrive as one string separated by '|'; for "a|b|c|d" the loop builds "a b c
				// " and stops after three.
				String[] tagList = tagHtml.split("\\|");
				StringBuilder html = new StringBuilder();
				int i = 0;
				// show at most three tags
				for (String tag : tagList) {
					html.append(tag);
					html.append(" ");
					i++;
					if (i == 3) {
						break;
					}
				}
				tags.setText(html.toString());
			} else
				tags.setText("");
			favorCount.setText(article.getJson().optString("favor_count"));
			replyCount.setText(article.getJson().optString("commend_count"));
			ImageRequest req = new ImageRequest(article.getImageUrl(), 4);
			imageLoader.loadImage(req, image);
		} else {
			title.setText("articel");
		}
	}

	@Override
	public final void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		image = (ImageView) findViewById(R.id.image);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		favorCount = (TextView) findViewById(R.id.favorcount);
		replyCount = (TextView) findViewById(R.id.replycount);
		playCount = (TextView) findViewById(R.id.playcount);
		tags = (TextView) findViewById(R.id.tags);
	}
}
