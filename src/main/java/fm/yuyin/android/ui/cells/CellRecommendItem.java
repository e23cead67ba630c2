/*
 * Shows one recommended article as a wide cover with a title and play button, and turns taps into
 * navigation or playback. bind stores the article and starts loading its cover with the loader set
 * earlier through setImageLoader. onClick then uses that stored article: a tap on the item opens
 * the article page, the play button starts its track, and the portrait opens a user home page.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.data.bean.Track;
import fm.yuyin.android.music.TrackService;
import fm.yuyin.android.storage.cache.ArticleCache;
import fm.yuyin.android.ui.fragment.ArticleContentFragment;
import fm.yuyin.android.ui.fragment.BaseFragment;
import fm.yuyin.android.ui.fragment.UserHomeFragment;
import fm.yuyin.android.util.TextHelper;

public class CellRecommendItem extends RelativeLayout implements View.OnClickListener {
    ImageView   portrait;
    ImageView   cover;
    TextView    nickname;
    TextView    title;
    ImageButton playButton;

    ImageLoader imageLoader;

    Article     article;

    public CellRecommendItem (Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();
		
        cover = (ImageView)findViewById(R.id.image);
        portrait = (ImageView)findViewById(R.id.portrait);
        nickname = (TextView)findViewById(R.id.nickname);
        title = (TextView)findViewById(R.id.title);
		playButton = (ImageButton) findViewById(R.id.play);

        setOnClickListener(this);
        portrait.setOnClickListener(this);
        playButton.setOnClickListener(this);

        // The cover fills the width and is half the screen width tall, for example 540px on a
        // 1080px-wide screen. The background set through setBackgroundRes shows behind the image.
        cover.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        cover.getLayoutParams().height = (int)(getResources().getDisplayMetrics().widthPixels / 2);
        cover.setLayoutParams(cover.getLayoutParams());
	}

    public final void setBackgroundRes(int resId) {
        cover.setBackgroundResource(resId);
    }

	/**
	 * Reporting no focusable descendants lets the host treat the item as one clickable target.
	 */
	@Override
	public boolean hasFocusable() {
		return false;
	}

	public final void bind(int imgPosition, Object item) {
		Article data = (Article)item;
	    article = data;
			
		title.setText(data.getName());
		portrait.setVisibility(View.GONE);
		// The position value chosen by the parent row is passed straight to the image request
		// together with the cover URL.
		ImageRequest req = new ImageRequest(data.getImageUrl(), imgPosition);
        imageLoader.loadImage(req, cover);
	}
	
	public final void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	@Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity)getContext();
        // A tap on the item itself passes the whole article as a parcelable under "article" to the
        // content page.
        if (view == this) {
            Article current = article;
            BaseFragment fragment = new ArticleContentFragment();
            Bundle args = new Bundle();
            args.putParcelable("article", current);
            fragment.setArguments(args);
            activity.showPage(fragment);
        } else {
            switch (view.getId()) {
                case R.id.play: {
                    String log = "click play >>" + article.getJson();

                    Track track = article.getTrack();
                    String trackLog = ">" + track;

                    // A missing track or blank URL stops playback with a toast that includes the
                    // URL, or null when there is no track.
                    if (track == null || TextHelper.isBlank(track.getUrl())) {

                        activity.showToast("没有正确的播放地址>>" + (track != null ? track.getUrl() : null) + "<<");
                        return;
                    }
                    // the play log's rows read the article from the cache
                    ArticleCache.getInstance(activity).put(article.getArticleId(), article.getJson().toString());
                    TrackService.getInstance(activity).playTrack(track, false);
                }
                break;
                case R.id.portrait: {
                    // Opens the user home page without any arguments.
                    activity.showPage(new UserHomeFragment());
                }
                break;
                default:
                    break;
            }
        }
    }
}
