/*
 * Backs the private-message list with a list of JSONObject messages. getView reuses a
 * CellPrivateMessage row or inflates a new one, then binds the message at that position using the
 * fragment's image fetcher. PrivateMessagesUpdateTask fills items through getItems and then calls
 * notifyDataSetChanged.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellPrivateMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class PrivateMessagesAdapter extends BaseAdapter {
    final PrivateMessagesFragment fragment;
    // json
    List items = new ArrayList();

    public PrivateMessagesAdapter(PrivateMessagesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast requires every element to be a JSONObject; any other element throws
     * ClassCastException.
     */
    private JSONObject getMessage(int position) {
        return (JSONObject)items.get(position);
    }

    public final List getItems() {
        return this.items;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell messages apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A convertView that is not a CellPrivateMessage, including null, is not reused, because
        // the cast below needs that type.
        if (!(convertView instanceof CellPrivateMessage)) {
            try {
                // If there is no host activity, the chained call throws; the catch then returns a
                // blank View instead of a bound cell.
                view = fragment.getHostActivity().getLayoutInflater().inflate(R.layout.cell_private_messages, null);
            } catch (Exception e) {
                return new View(MyApplication.context);
            }
        } else {
            view = convertView;
        }

        CellPrivateMessage cell = (CellPrivateMessage)view;

        // The image loader is set on every bind, so a recycled cell always uses the fragment's
        // current fetcher.
        cell.setImageLoader(fragment.imageFetcher);
        cell.bind(position, getMessage(position));

        return view;
    }
}
