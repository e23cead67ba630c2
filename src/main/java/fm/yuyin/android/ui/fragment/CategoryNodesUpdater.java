/*
 * Rebuilds the category list from fetched nodes on the UI thread. The order is the header and
 * subscribed entries, then one fixed type-3 item per node, then the hot-tag entry, then extra
 * items not already present by id. loadedItems is refilled alongside, so the duplicate check
 * compares only against this batch.
 */
package fm.yuyin.android.ui.fragment;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CategoryNodesUpdater implements Runnable {
    final CategoryNodesCallback callback;
    private final JSONArray nodes;

    CategoryNodesUpdater(CategoryNodesCallback callback, JSONArray nodes) {
        this.callback = callback;
        this.nodes = nodes;
    }

    @Override
    public final void run() {
        callback.fragment.loadedItems.clear();
        callback.fragment.categoryItems.clear();
        callback.fragment.categoryItems.add(callback.fragment.headerItem);
        callback.fragment.categoryItems.add(callback.fragment.subscribedItem);

        int size = nodes.length();
        new HashSet<String>();
        for (int i = 0; i < size; i++) {
            JSONObject item = nodes.optJSONObject(i);
            // Type 3 selects the tag cell layout in CategoryAdapter, and fixed marks every item
            // built from this node list.
            ListItem li = new ListItem(3, item);
            li.fixed = true;
            callback.fragment.loadedItems.add(li);
            callback.fragment.categoryItems.add(li);
        }
        callback.fragment.categoryItems.add(callback.fragment.hotTagItem);

        // append the extra items whose id is not among the loaded nodes
        for (ListItem sli : (List<ListItem>) callback.fragment.extraItems) {
            JSONObject ssi = (JSONObject) sli.value;
            boolean asc = true;

            for (ListItem li : (List<ListItem>) callback.fragment.loadedItems) {
                JSONObject category = (JSONObject) li.value;
                // Example: extras with ids 5 and 9, checked against loaded ids 5 and 7, append
                // only the item with id 9.
                if (ssi.optString("id").equals(category.optString("id"))) {
                    asc = false;
                    break;
                }
            }

            if (asc) {
                callback.fragment.categoryItems.add(sli);
            }
        }
        callback.fragment.categoryAdapter.notifyDataSetChanged();
    }
}
