/*
 * Shows a row of user search results, one CellUser per JSON object, and opens the tapped user's
 * home page. Each bind removes the previous children. The loader must be set before bind because
 * each new cell receives it when created.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.ui.fragment.UserHomeFragment;

import java.util.List;

import org.json.JSONObject;

public class CellSearchResultUsers extends LinearLayout implements View.OnClickListener, CellBindable {
	ImageLoader imageLoader;
	
	public CellSearchResultUsers (Context context, AttributeSet attr) {
		super(context, attr);
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Reporting focusable children lets each user cell inside take its own click.
     */
    @Override
    public boolean hasFocusable() {
        return true;
    }
    
    @Override
    public void onClick(View v) {
        // The tag set in bind carries the user JSON, whose "id" is passed under "userid".
        JSONObject data = (JSONObject) v.getTag();
        MainActivity activity = (MainActivity) getContext();
        UserHomeFragment fragment = new UserHomeFragment();
        Bundle args = new Bundle();
        args.putString("userid", data.optString("id"));
        fragment.setArguments(args);
        activity.showPage(fragment);
    }
	
	@Override
	public final void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public final void bind(int position, Object item) {
		removeAllViews();
		List<JSONObject> list = (List<JSONObject>) item;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		for (int i = 0, l = list.size(); i < l; i++) {
			// Zero width with weight 1 splits the row equally, so three users get a third each.
			LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			
			CellUser cell = (CellUser) inflater.inflate(R.layout.cell_user, null);
			cell.setImageLoader(imageLoader);
			cell.bind(i, list.get(i));
			cell.setTag(list.get(i));
			cell.setOnClickListener(this);
			
			addView(cell, lp);
		}
		
		
	}
}
