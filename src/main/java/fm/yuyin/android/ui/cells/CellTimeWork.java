/*
 * Renders an Article as a card with a title, summary, tags, counts, a relative publish date and a
 * cover image, in one of two layouts chosen by favorMode. setFavorMode, setIconResId and
 * setImageLoader must be set before bind, because bind reads those fields on every call.
 * onFinishInflate finds the child views and precomputes imageWidth and portraitWidth from screen
 * metrics, and bind uses them to size the image. In favor mode the card also loads the author's
 * portrait, and tapping it opens the author's home page through the hosting MainActivity.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.fragment.BaseFragment;
import fm.yuyin.android.ui.fragment.UserHomeFragment;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.net.URLDecoder;

public class CellTimeWork extends RelativeLayout implements View.OnClickListener, CellBindable {

    /**
     * Chooses between two layouts. One shows the author portrait and the favor icon. The plain one
     * shows the supplied icon and puts the publish date in the nickname slot.
     */
    private boolean favorMode;
    private Article article;
    /**
     * Drawable applied to the icon view outside favor mode; it stays 0 if setIconResId was never
     * called.
     */
    private int iconResId;
    /**
     * Screen width minus 24dp, set in onFinishInflate: the full width available to the cover
     * image.
     */
    private int imageWidth;
    /**
     * Portrait dimension plus 4dp, taken off imageWidth when the portrait sits beside the image.
     */
    private int portraitWidth;

    private ImageLoader imageLoader;

    private TextView titleView;
    private TextView contentView;
    private TextView tagsView;
    private ImageView imageView;
    private TextView favorCountView;
    private TextView replyCountView;
    private TextView playCountView;
    private TextView publishDateView;
    private TextView nicknameView;

    private ImageView portraitView;
    private View iconView;

    public CellTimeWork(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setIconResId(int resId) {
        this.iconResId = resId;
    }

    @Override
    public final void bind(int offset, Object item) {
        // Sizes and portrait visibility are rewritten on every bind, so nothing carries over from
        // an earlier item. With imageWidth 1000 and portraitWidth 200, favor mode gives an 800 by
        // 400 image and plain mode gives 1000 by 500.
        if (favorMode) {
            portraitView.setVisibility(View.VISIBLE);
            imageView.getLayoutParams().width = imageWidth - portraitWidth;
            imageView.getLayoutParams().height = (imageWidth - portraitWidth) / 2;
        } else {
            imageView.getLayoutParams().height = imageWidth / 2;
            imageView.getLayoutParams().width = imageWidth;
            portraitView.setVisibility(View.GONE);
        }
        imageView.setLayoutParams(imageView.getLayoutParams());

        // Items that are not Articles leave texts and images untouched, although the sizing above
        // has already been applied.
        if (item instanceof Article) {
            Article work = (Article) item;
            String json = ">>" + work.getJson().toString();
            this.article = work;
            nicknameView.setText(work.getUser().getNickname());
            SystemUtil.setHtmlText(work.getName(), titleView);
            SystemUtil.setHtmlText(work.getSummary(), contentView);
            String publishdate = SystemUtil.formatRelativeTime(work.getJson().optString("publishdate"));
            publishDateView.setText(publishdate);

            String tags = work.getJson().optString("tags");
            try {
                // Tags may arrive URL-encoded; if decoding throws, the raw JSON string is kept.
                tags = URLDecoder.decode(tags, "UTF8");
            } catch (Exception ignored) {
                // keep origin
            }
            if (!TextHelper.isBlank(tags)) {
                // Tags are split on '|' and only the first three are shown, each followed by a
                // space, so "a|b|c|d" becomes "a b c ".
                String[] tagArray = tags.split("\\|");
                StringBuilder tagString = new StringBuilder();
                int i = 0;
                for (String tag : tagArray) {
                    tagString.append(tag);
                    tagString.append(" ");
                    i++;
                    if (i == 3) {
                        break;
                    }
                }
                tagsView.setText(tagString.toString());
            } else {
                tagsView.setText("");
            }
            // optString returns an empty string for a missing key, so absent counts display blank.
            favorCountView.setText(work.getJson().optString("favor_count"));
            replyCountView.setText(work.getJson().optString("commend_count"));

            ImageRequest request = new ImageRequest(work.getImageUrl(), 5);
            this.imageLoader.loadImage(request, imageView);

            if (favorMode) {
                ImageRequest portraitRequest = new ImageRequest(work.getUser().getAvatar(), 2);
                this.imageLoader.loadImage(portraitRequest, portraitView);
                iconView.setBackgroundResource(R.drawable.icon_favor);
            } else {
                iconView.setBackgroundResource(iconResId);
                // Outside favor mode the nickname line shows the relative publish date, and the
                // date view is hidden but keeps its space.
                nicknameView.setText(publishdate);
                publishDateView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    public final void setFavorMode(boolean favorMode) {
        this.favorMode = favorMode;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the portrait is registered with this listener in onFinishInflate, so only that
        // branch acts.
        switch (v.getId()) {
            case R.id.portrait:
                String userid = article.getUser().getUid();
                // The context must be a MainActivity; the author's uid goes to a new
                // UserHomeFragment under the "userid" key.
                MainActivity activity = (MainActivity) getContext();
                UserHomeFragment f = new UserHomeFragment();
                Bundle b = new Bundle();
                b.putString("userid", userid);
                f.setArguments(b);
                activity.showPage((BaseFragment) f);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        portraitView = (ImageView) findViewById(R.id.portrait);
        publishDateView = (TextView) findViewById(R.id.publishdate);
        imageView = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        favorCountView = (TextView) findViewById(R.id.favorcount);
        replyCountView = (TextView) findViewById(R.id.replycount);
        playCountView = (TextView) findViewById(R.id.playcount);
        tagsView = (TextView) findViewById(R.id.tags);
        nicknameView = (TextView) findViewById(R.id.nickname);
        iconView = findViewById(R.id.icon);

        portraitView.setOnClickListener(this);

        imageView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        imageView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // 24dp and 4dp are converted with the display density; a 1080px screen at density 3 gives
        // imageWidth 1080 - 72 = 1008.
        imageWidth = (int) (getResources().getDisplayMetrics().widthPixels - 24 * getResources().getDisplayMetrics().density);
        portraitWidth = (int) (getResources().getDimensionPixelSize(R.dimen.portrait_width) + 4 * getResources().getDisplayMetrics().density);
    }

}
