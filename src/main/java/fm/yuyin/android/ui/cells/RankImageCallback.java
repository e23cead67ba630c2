/*
 * Handles a JSON reply with a picture URL for a rank entry. It stores the URL on the RankItem,
 * loads it into the CellRank icon and caches it in preferences under the item's name.
 */
package fm.yuyin.android.ui.cells;

import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.fragment.RankItem;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class RankImageCallback extends JsonHttpResponseHandler {

	RankImageCallback(CellRank rank, RankItem item) {
		this.rank = rank;
		this.item = item;
	}

	@Override
	public final void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		if (response != null) {
			String picUrl = response.optString("picurl");
			item.avatar = picUrl;
			ImageRequest req = new ImageRequest(picUrl, 5);
			rank.imageLoader.loadImage(req, rank.icon);
			// The cache key is the item name, so two items with the same name share one cached
			// URL.
			DataStore.putPreference(rank.getContext(), item.name, picUrl);
		}
	}

	final CellRank rank;

	private final RankItem item;
}
