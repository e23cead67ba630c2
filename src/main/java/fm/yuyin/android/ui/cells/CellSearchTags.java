/*
 * Reuses the keyword row layout for tags and acts as its own click callback. A tapped tag opens
 * the large work list with request_key 2 and the tag text as the request name.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.ui.fragment.WorkBigListFragment;

public class CellSearchTags extends CellSearchHotkey implements ViewClickCallback {
    public CellSearchTags (Context context, AttributeSet attr) {
		super(context, attr);
	}

    @Override
    public final void bind(int position, Object item) {
        super.bind(position, item);
        // Setting the listener after super.bind is enough because onClick reads it only at tap
        // time.
        this.listener = this;
    }

    @Override
    public final void onClick2(View v) {
        TextView t = (TextView) v;
        MainActivity activity = (MainActivity) getContext();
        WorkBigListFragment fragment = new WorkBigListFragment();
        Bundle args = new Bundle();
        args.putInt("request_key", 2);
        args.putString("request_name_key", t.getText().toString());
        fragment.setArguments(args);
        activity.showPage(fragment);
    }
}
