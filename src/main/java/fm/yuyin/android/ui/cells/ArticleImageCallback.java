/*
 * Receives a JSON reply with an image value; a changed value is saved under the "articleimage"
 * preference and handed to ArticleImageTask, which loads it into the category's firstItem.
 */
package fm.yuyin.android.ui.cells;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class ArticleImageCallback extends JsonHttpResponseHandler {

	ArticleImageCallback(CellFixCategroy category, String currentValue) {
		this.category = category;
		this.currentValue = currentValue;
	}

	@Override
	public final void onSuccess(int statusCode, JSONObject response) {
		super.onSuccess(statusCode, response);
		if (response != null) {
			String newValue = response.optString("value");
			// Only a changed value is stored and reloaded; optString yields an empty string when
			// "value" is absent, and that empty string is compared and stored like any other
			// value.
			if (!currentValue.equals(newValue)) {
				DataStore.putPreference(MyApplication.instance, "articleimage", newValue);
				category.firstItem.post(new ArticleImageTask(this, newValue));
			}
		}
	}

	final CellFixCategroy category;

	private final String currentValue;
}
