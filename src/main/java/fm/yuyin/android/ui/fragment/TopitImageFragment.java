/*
 * Shows a pullable grid of images loaded through ApiClient.getTopitItems and passes the chosen one
 * back to an ImagePicker. onViewCreated sets up the grid, reuses or creates the adapter and
 * requests page pageNo, and TopitImageCallback gets that page number with the request. A tap reads
 * the url_l string of the item's icon object, gives it to the callback set through setCallback,
 * and goes back.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.picker.ImagePicker;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshGridView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopitImageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    PullToRefreshGridView pullRefreshGrid;
    GridView gridView;
    TopitImageAdapter imageAdapter;
    ImagePicker callback;
    List items = new ArrayList();
    /**
     * Defaults to 0, so the load in onViewCreated asks for page 0 unless the value is changed
     * first.
     */
    int pageNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(R.layout.topit_me_image, inflater, container);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter that the grid reports, so no header offset is applied to
        // position.
        JSONObject object = (JSONObject) parent.getAdapter().getItem(position);
        JSONObject icon = object.optJSONObject("icon");
        String url = icon.optString("url_l");
        // setCallback must have run before any tap, because callback starts out null.
        callback.onImageSaved(url);
        ((MainActivity) getHostActivity()).onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullRefreshGrid = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
        pullRefreshGrid.setScrollStateListener(imageFetcher);
        // BOTH lets pulls from the top and from the end reach TopitRefreshListener.
        pullRefreshGrid.setMode(RefreshMode.BOTH);
        pullRefreshGrid.setShowIndicator(false);
        pullRefreshGrid.setOnRefreshListener(new TopitRefreshListener(this));
        gridView = (GridView) pullRefreshGrid.getRefreshableView();
        gridView.setOnItemClickListener(this);
        // The adapter is kept across view recreation and is only created for the first view.
        if (imageAdapter == null) {
            imageAdapter = new TopitImageAdapter(this);
        }
        gridView.setAdapter(imageAdapter);
        // A request goes out on every view creation, even when the reused adapter already holds
        // items.
        loadPage(pageNo);
    }

    public final void setCallback(ImagePicker callback) {
        this.callback = callback;
    }

    final void loadPage(int pageNo) {
        ApiClient.getTopitItems(pageNo, new TopitImageCallback(this, pageNo));
    }
}
