/*
 * Sizes one tile of a StaggeredGridView and fills it with an Article's image. Each tile is half
 * the screen width wide, and its height varies with the position so that neighbouring tiles are
 * staggered. setImageLoader must be called before bind.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.widget.StaggeredGridView;

public class CellWaterFall extends LinearLayout implements CellBindable {

    private ImageView imageView;
    private ImageLoader imageLoader;

    private int columnWidth;

    public CellWaterFall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void bind(int offset, Object item) {

        Article article = (Article) item;

        StaggeredGridView.LayoutParams lp = (StaggeredGridView.LayoutParams) getLayoutParams();
        // Creates grid layout params when the view has none yet.
        if (lp == null) {
            lp = new StaggeredGridView.LayoutParams(0);
        }

        lp.width = columnWidth / 2;

        View child = getChildAt(0);
        // item height varies with the position
        int random = (offset % 10) * columnWidth / 60;
        int height = columnWidth / 2 + random + child.getPaddingTop();
        height += getPaddingTop();
        height += getPaddingBottom();
        lp.height = height + child.getPaddingBottom();
        // The image gets the whole tile height, paddings included.
        imageView.getLayoutParams().height = lp.height;
        this.setLayoutParams(lp);

        ImageRequest request = new ImageRequest(article.getImageUrl(), 11);

        String msg = ">>" + article.getImageUrl();
        this.imageLoader.loadImage(request, imageView);
    }

    @Override
    public final void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (ImageView) findViewById(R.id.image);

        columnWidth = getResources().getDisplayMetrics().widthPixels;

    }

}
