/*
 * Handles a page of article nodes for a list request and reports to a NodeListener: success yields
 * parsed articles through onLoaded, while a null body, a non-zero err or a transport failure
 * yields onError with the current page. In mode 1 the raw response is also cached for offline
 * reading. The getters return the construction parameters.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.util.TextHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章处理器
 */
public final class NodeListRequest extends JsonHttpResponseHandler {

	NodeListener callback;
	private int listType;
	private int mode;
	private int page;
	private int limit;
	private String keyword;
	private String[] tags;

	/**
	 * 文章处理器
	 * 
	 * @param callback
	 *            回调接口
	 * @param listType
	 *            文章类型
	 * @param mode
	 *            刷新模式
	 * @param limit
	 *            显示个数
	 */
	public NodeListRequest(NodeListener callback, int listType, int mode,
                           int limit, String keyword, String[] tags) {
		this.callback = callback;
		this.listType = listType;
		this.mode = mode;
		this.limit = limit;
		this.keyword = keyword;
		this.tags = tags;
	}

	/**
	 * page starts at 0 and is only echoed back in callbacks, so it must be set before the response
	 * arrives.
	 */
	public final void setPage(int page) {
		this.page = page;
	}

	@Override
	public final void onSuccess(int statusCode, JSONObject object) {
		super.onSuccess(statusCode, object);
		if (object == null) {
			if (callback != null) {
				callback.onError(page, 0);
			}
			return;
		}
		String err = object.optString("err");
		// optString turns a numeric 0 into "0", so both number and string forms count as success.
		if ("0".equals(err)) {
			// 模式为1时缓存结果
			if (mode == 1) {
				if (TextHelper.isBlank(keyword)) {
					keyword = "";
				}
				// A blank keyword is normalised to "", so listType 3 with no keyword caches under
				// "list_3_".
				String key = "list_" + this.listType + "_" + this.keyword;
				DataStore.writeCache(key, object.toString());
			}
			JSONArray subNode = object.optJSONArray("nodes");
			ArrayList articles = new ArrayList();
			// A missing nodes array gives an empty list rather than an error.
			int len = subNode == null ? 0 : subNode.length();
			for (int i = 0; i < len; i++) {
				articles.add(ApiClient.parseArticle(subNode.optJSONObject(i), false));
			}
			if (callback != null) {
				callback.onLoaded(mode, page, articles);
			}
		} else {
			if (callback != null) {
				// A non-numeric err reports code 0.
				callback.onError(page, object.optInt("err", 0));
			}
		}

	}

	@Override
	public final void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		String log = "onFailure>>" + throwable;
		if (callback != null) {
			callback.onError(page, 0);
		}

	}

	@Override
	public final void onFailure(Throwable throwable, JSONObject error) {
		super.onFailure(throwable, error);
		String log = "onFailure>>" + throwable;
		if (callback != null) {
			callback.onError(page, 0);
		}
	}

	public final int getListType()
	{
		return this.listType;
	}
	
	public final int getMode()
	{
		return this.mode;
	}

	public final int getLimit()
	{
		return this.limit;
	}
	
	public final String getKeyword() {
		return this.keyword;
	}
	
	public final String[] getTags() {
		return this.tags;
	}
}
