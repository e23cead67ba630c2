package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.model.IndexedValue;

/**
 * Chat row whose index selects self (1) or peer (2).
 */
public final class ChatMessage extends IndexedValue {

    public ChatMessage(int index, String value) {
        super(index, value);
    }
}
