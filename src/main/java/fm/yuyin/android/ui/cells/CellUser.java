/*
 * Shows a user from a JSONObject, setting the "name" field as the nickname and loading the
 * "portrait" URL through the injected ImageLoader. setImageLoader must be called before bind,
 * which uses the loader without a null check.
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

import org.json.JSONObject;

public class CellUser extends LinearLayout implements CellBindable {

    private ImageLoader imageLoader;

    private ImageView portraitView;
    private TextView nicknameView;
    private TextView countView;

    public CellUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void bind(int offset, Object item) {
        JSONObject json = (JSONObject) item;
        // optString returns an empty string for a missing key, so a user without a name shows
        // blank.
        nicknameView.setText(json.optString("name"));

        String thumb = json.optString("portrait");
        ImageRequest request = new ImageRequest(thumb, 2);
        imageLoader.loadImage(request, portraitView);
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
    protected void onFinishInflate() {
        super.onFinishInflate();
        portraitView = (ImageView) findViewById(R.id.portrait);
        nicknameView = (TextView) findViewById(R.id.nickname);
        countView = (TextView) findViewById(R.id.count);
    }

}
