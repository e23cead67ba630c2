/*
 * List adapter for a chat thread. Each ChatMessage's index picks a layout, 1 for the user's own
 * bubble and 2 for the other party's, and the message value is bound into a CellChat cell. Besides
 * the image loader, the owning fragment supplies the portrait source for each side: the user id
 * for own messages and the peer portrait for the other party.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellChat;

import java.util.List;

final class ChatAdapter extends BaseAdapter {
    List messages;
    final ChatFragment fragment;

    public ChatAdapter(ChatFragment fragment, List list) {
        this.fragment = fragment;
        messages = list;
    }

    private ChatMessage messageAt(int idx) {
        return messages == null ? null : (ChatMessage)messages.get(idx);
    }

    public final List getMessages() {
        return messages;
    }

    @Override
    public final int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public final Object getItem(int idx) {
        return messageAt(idx);
    }

    @Override
    public final long getItemId(int idx) {
        return 0;
    }

    @Override
    public final int getItemViewType(int idx) {
        return messageAt(idx) == null ? -1 : messageAt(idx).index;
    }

    @Override
    public final View getView(int idx, View convertView, ViewGroup parent) {
        int type = getItemViewType(idx);
        View view = convertView;
        // Any recycled view that is not a CellChat is replaced, so the cast below only sees
        // freshly inflated or reused chat cells; the blank fallback returns early.
        if (!(convertView instanceof CellChat)) {
            int cellId = 0;
            switch (type) {
                case 1:
                    cellId = R.layout.cell_chat_self;
                    break;

                case 2:
                    cellId = R.layout.cell_chat_someone;
                    break;
            }

            try {
                view = fragment.getHostActivity().getLayoutInflater().inflate(cellId, null);
            }
            catch (Exception e) {
                return new View(MyApplication.context);
            }
        }

        CellChat chat = (CellChat)view;
        chat.setImageLoader(fragment.imageFetcher);
        chat.bind(idx, messageAt(idx).value);
        // Types other than 1 and 2 load no portrait.
        switch (type) {
            case 1:
                chat.loadPortrait(fragment.myUid);
                break;

            case 2:
                chat.loadPortrait(fragment.peerPortrait);
                break;
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Three types, so indices 0 to 2 can be recycled; only 1 and 2 map to layouts.
        return 3;
    }
}
