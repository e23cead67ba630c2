/*
 * Handles the JSON reply to a paged node-list HTTP request and reports the result to an optional
 * NodesListener. A reply whose "err" field is exactly "0" and that has a "nodes" array is turned
 * into a list of JSON objects and passed to onNodesLoaded with the request's page number. Any
 * other "err" value, a missing array, or either transport failure callback ends in onFailure. On
 * success, page 1 of types 1 and 4 is also written whole to the DataStore cache before it is
 * parsed.
 */
package fm.yuyin.android.data;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fm.yuyin.android.util.TextHelper;

/**
 * The constructor fixes the type, page, limit and key for the request; extras starts as null and
 * nothing here sets it.
 */
public final class NodesRequest extends JsonHttpResponseHandler {

    private int type; // 类型
    private int page; // 页
    private int limit;
    private String cacheKey;
    private String[] extras;
    /**
     * May be null, in which case replies are parsed and cached but nobody is told.
     */
    NodesListener listener;

    public NodesRequest(int type, int page, int limit, String key,
            NodesListener listener) {
        super();
        this.type = type;
        this.page = page;
        this.limit = limit;
        this.cacheKey = key;
        this.extras = null;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject json) {
        super.onSuccess(statusCode, json);
        String err = json.optString("err");
        // The comparison is on the string, so a missing "err" field or any value other than "0"
        // takes the failure branch.
        if ("0".equals(err)) {
            // Only the first page of these two types is cached, under "top_" + type + "_" + key;
            // for example type 4 with key "abc" gives "top_4_abc", and a key that TextHelper
            // reports blank gives "top_4_".
            if ((type == 1 || type == 4) && page == 1) {
                if (TextHelper.isBlank(cacheKey)) {
                    cacheKey = "";
                }
                DataStore.writeCache("top_" + type + "_" + cacheKey,
                        json.toString());
            }
            JSONArray jsonarray = json.optJSONArray("nodes");
            if (jsonarray != null) {
                int len = jsonarray.length();
                List nodes = new ArrayList();
                for (int i = 0; i < len; ++i) {
                    try {
                        nodes.add(jsonarray.getJSONObject(i));
                    } catch (JSONException e) {
                        // Stops at the first entry that is not an object; the entries read before
                        // it are still delivered.
                        break;
                    }
                }
                if (listener != null) {
                    listener.onNodesLoaded(page, nodes);
                }
            } else if (listener != null) {
                // The error code is parsed but not passed on.
                Integer.valueOf(err).intValue();
                listener.onFailure();
            }
        } else {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(Throwable ex, String result) {
        super.onFailure(ex, result);
        if (listener != null) {
            try {
                Integer.valueOf(result).intValue();
                listener.onFailure();
            } catch (NumberFormatException e) {
                listener.onFailure();
            }
        }
    }

    @Override
    public final void onFailure(Throwable ex, JSONObject json) {
        super.onFailure(ex, json);
        if (listener != null) {
            listener.onFailure();
        }
    }

    public final int getType() {
        return type;
    }

    public final int getPage() {
        return page;
    }

    public final int getLimit() {
        return limit;
    }

    public final String getCacheKey() {
        return cacheKey;
    }

    public final String[] getExtras() {
        return extras;
    }
}
