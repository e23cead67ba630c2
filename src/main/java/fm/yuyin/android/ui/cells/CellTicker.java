/*
 * Shows an Article as a full-width banner image. onFinishInflate sizes the image to the screen
 * width at a 4:5 height, and bind loads the article's image through the injected ImageLoader.
 * setImageLoader must be called before bind, because bind uses the loader without a null check.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;

public class CellTicker extends LinearLayout implements CellBindable {
    private Article article;
    private ImageLoader imageLoader;

    private ImageView imageView;

    public CellTicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void bind(int offset, Object item) {
        // The cast requires the adapter to pass an Article; any other item throws
        // ClassCastException.
        article = (Article) item;
        String json = ">>" + article.getJson().toString();
        ImageRequest request = new ImageRequest(article.getImageUrl(), 3);
        imageLoader.loadImage(request, imageView);
    }

    @Override
    public final void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (ImageView) findViewById(R.id.image);
        imageView.setTag("ticker");
        imageView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        // Height is four fifths of the screen width in integer pixels; a 1080-pixel-wide display
        // gives 864.
        imageView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // Passing the mutated params back makes the view request a new layout with the new size.
        imageView.setLayoutParams(imageView.getLayoutParams());
    }

}
