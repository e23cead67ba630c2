package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.ui.model.IndexedValue;

/**
 * A search row: its index selects the cell layout, and its value is passed to the cell.
 */
public final class SearchResultItem extends IndexedValue {
	public int position;
	public SearchResultItem(final int index, final Object value) {
		super(index, value);
	}
}
