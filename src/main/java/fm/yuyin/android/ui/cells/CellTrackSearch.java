/*
 * Shows one search result: a song name and an artist name read from a JSONObject, plus a checkbox
 * that mirrors the cell's selected state when bind runs. A null item hides the cell but keeps its
 * space. The image loader is ignored.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class CellTrackSearch extends LinearLayout implements CellBindable {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView checkboxView;

    public CellTrackSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void bind(int offset, Object item) {
        // INVISIBLE rather than GONE keeps the empty cell's size in the layout.
        if (item == null) {
            this.setVisibility(View.INVISIBLE);
            return;
        } else {
            this.setVisibility(View.VISIBLE);
        }
        JSONObject json = (JSONObject) item;
        try {
            // Both fields are URL-decoded before being set as HTML text; optString yields an empty
            // string for a missing key.
            SystemUtil.setHtmlText(URLDecoder.decode(json.optString("song_name"), "UTF-8"), titleView);
            SystemUtil.setHtmlText(URLDecoder.decode(json.optString("artist_name"), "UTF-8"), subtitleView);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The icon follows isSelected only at bind time; a later setSelected call does not change
        // the icon by itself.
        if (this.isSelected()) {
            checkboxView.setImageResource(R.drawable.checkbox_s);
        } else {
            checkboxView.setImageResource(R.drawable.checkbox_n);
        }
    }

    @Override
    public final void setImageLoader(ImageLoader loader) {
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        checkboxView = (ImageView) findViewById(R.id.checkbox);
    }

}
