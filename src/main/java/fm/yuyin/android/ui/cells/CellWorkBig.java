/*
 * Large article cell for a long list row. bind fills the avatar, a wide image, the nickname, a
 * relative date, the title, HTML content, up to three URL-decoded tags and the favor and reply
 * counts. onFinishInflate looks up the children and sizes the image. bind needs setImageLoader to
 * have been called first, and it casts its data straight to Article, so any other type throws
 * ClassCastException.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 文章，长列表样式，图片＋标题＋昵称＋标签＋日期＋文本
 */
public class CellWorkBig extends RelativeLayout implements CellBindable {

	ImageView portrait;

	ImageView image;

	TextView nickname, date, content, title, favorCount, replyCount, playCount, tags;

	ImageLoader imageLoader;

	public CellWorkBig(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void bind(int position, Object data) {
		Article article = (Article) data;
		SystemUtil.setHtmlText(article.getContent(), content);
		ImageRequest req = new ImageRequest(article.getImageUrl(), 5);
		ImageRequest reqHead = new ImageRequest(article.getUser().getAvatar(), 2);
		imageLoader.loadImage(reqHead, portrait);
		imageLoader.loadImage(req, image);

		nickname.setText(article.getUser().getNickname());
		// publishdate is read as a string and turned into relative time text by
		// SystemUtil.formatRelativeTime.
		date.setText(SystemUtil.formatRelativeTime(article.getJson().optString("publishdate")));
		title.setText(article.getName());
		String tagHtml = article.getJson().optString("tags");
		if (!TextHelper.isBlank(tagHtml)) {
			// Same three-tag cut as in CellWork: "a|b|c|d" becomes "a b c " before it is decoded.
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
			try {
				// The joined tags are URL-decoded as UTF-8, so "%E4..." escapes and '+' become
				// readable text. Malformed escapes show the raw tags; if the encoding is unsupported,
				// the tags view keeps its previous text.
				tags.setText(URLDecoder.decode(html.toString(), "UTF8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				tags.setText(html.toString());
			}
			;
		} else
			tags.setText("");
		// Counts are shown as raw strings; optString gives an empty string when a key is missing.
		favorCount.setText(article.getJson().optString("favor_count"));
		replyCount.setText(article.getJson().optString("commend_count"));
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
		title = (TextView) findViewById(R.id.title);
		portrait = (ImageView) findViewById(R.id.portrait);
		image = (ImageView) findViewById(R.id.image);
		nickname = (TextView) findViewById(R.id.nickname);
		date = (TextView) findViewById(R.id.date);
		content = (TextView) findViewById(R.id.content);
		favorCount = (TextView) findViewById(R.id.favorcount);
		replyCount = (TextView) findViewById(R.id.replycount);
		playCount = (TextView) findViewById(R.id.playcount);
		tags = (TextView) findViewById(R.id.tags);

		// full width, height half of the screen width
		image.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		// On a screen 1080 pixels wide the image is 540 pixels tall; the changed params are set
		// back so the layout picks them up.
		image.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 2;
		image.setLayoutParams(image.getLayoutParams());
	}
}
