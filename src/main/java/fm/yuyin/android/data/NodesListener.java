/*
 * Callback for a paged node request: gets either the page's node objects or a failure.
 */
package fm.yuyin.android.data;

import java.util.List;

public interface NodesListener {
    public void onFailure();

    public void onNodesLoaded(int page, List nodes);
}
