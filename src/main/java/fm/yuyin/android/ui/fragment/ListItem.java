/*
 * A list row that pairs a view-type index with a value and carries a fixed flag; equality compares
 * index and value but ignores the flag.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.model.IndexedValue;

public final class ListItem extends IndexedValue {
    public boolean fixed = false;

    public ListItem(int index, Object value) {
        super(index, value);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean ret = true;
        if (obj != this) {
            if (obj instanceof ListItem) {
                ListItem li = (ListItem)obj;
                // indexOf on the category lists depends on this, so any item with the same index
                // and an equal value matches.
                if (li.index != index || !li.value.equals(value))
                    ret = false;
            }
            else
                ret = false;
        }
        return ret;
    }
}
