/*
 * Adapts a list of ChoiceItem objects for ChoiceDialog's ListView. Each row is drawn as a
 * CellDialogSingle and handed its item. The dialog flips the checked flags through getItems and
 * then refreshes the adapter.
 */
package fm.yuyin.android.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import fm.yuyin.android.R;
import fm.yuyin.android.ui.cells.CellDialogSingle;

import java.util.List;

/**
 * 这个Adapter用在ChoiceDialog中
 */
public final class ChoiceAdapter extends BaseAdapter {

    final ChoiceDialog dialog;
    /**
     * Raw list shared with ChoiceDialog, which changes the checked flags in place; entries must be
     * ChoiceItem or the cast in getEntry fails.
     */
    List items;

    public ChoiceAdapter(ChoiceDialog choicedialog, List list) {
        dialog = choicedialog;
        items = list;
    }

    public final ChoiceItem getEntry(int i) {
        return (ChoiceItem)items.get(i);
    }

    public final List getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so rows can be told apart by position only.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled row is reused when given; the inflated layout's root must be a
        // CellDialogSingle for the cast below.
        if(view == null) {
            view = LayoutInflater.from(dialog.getContext()).inflate(
            		R.layout.cell_dialog_list_single, null);
        }
        ((CellDialogSingle)view).setItem(getEntry(i));
        return view;
    }
}
