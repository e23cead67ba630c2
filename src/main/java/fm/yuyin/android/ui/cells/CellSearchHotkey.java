/*
 * Lays out a list of search keywords as clickable tags that wrap onto new horizontal rows, and
 * forwards taps to an optional ViewClickCallback. bind rebuilds every row from scratch. It
 * estimates each tag's width itself because the new views are not yet measured.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;

import java.util.List;

public class CellSearchHotkey extends LinearLayout implements View.OnClickListener, CellBindable {
	LinearLayout    container;
	ViewClickCallback listener;
	
	public CellSearchHotkey (Context context, AttributeSet attr) {
		super(context, attr);
	}

    /**
     * Reporting focusable children means a host list does not treat the row as one clickable item,
     * so each tag handles its own tap.
     */
    @Override
    public boolean hasFocusable() {
        return true;
    }
    
    @Override
	protected void onFinishInflate () {
		super.onFinishInflate();
		
		container = (LinearLayout) findViewById(R.id.container);
	}
	
	@Override
	public void bind(int position, Object item) {
		List<String> list = (List<String>) item;
		container.removeAllViews();
		
		// Available width is the screen width minus this cell's horizontal padding, not the
		// measured width of the cell.
		final int maxWidth = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
		int currentWidth = 0;
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		LinearLayout subContainer = createRow();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int padding = getResources().getDimensionPixelSize(R.dimen.padding_cell_tag);
		// One params object with equal margins on all four sides is shared by every tag.
		lp.bottomMargin = padding;
		lp.topMargin    = padding;
		lp.leftMargin   = padding;
		lp.rightMargin  = padding;
		container.addView(subContainer, -3);
		Paint p = new Paint();
		for (String name : list) {
		    TextView view = (TextView) inflater.inflate(R.layout.cell_search_hotkey_item, null);
            p.setTextSize(view.getTextSize());
		    // Estimated width is the measured text plus the tag's padding, both side margins and
		    // its drawable padding. With maxWidth 1000 and widths 400, 400 and 300, the third tag
		    // pushes the total to 1100 and starts a second row.
		    int w = (int) (p.measureText(name) + view.getPaddingLeft() + view.getPaddingRight() + padding * 2)  + view.getCompoundDrawablePadding();
		    view.setText(name);
		    view.setOnClickListener(this);
		    
			// start a new row when the tag no longer fits
			if (currentWidth + w > maxWidth) {
				subContainer = createRow();
				container.addView(subContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				currentWidth = 0;
			}
			
			subContainer.addView(view, lp);
			currentWidth += w;
		}
	}
	
	private LinearLayout createRow() {
		LinearLayout subContainer = new LinearLayout(getContext());
		subContainer.setOrientation(LinearLayout.HORIZONTAL);
		return subContainer;
	}

	@Override
	public final void setImageLoader(ImageLoader imageLoader) {
	}
	
	public final void setListener(ViewClickCallback cb) {
	    this.listener = cb;
	}

	@Override
    public void onClick(View v) { 
	    String log = ">>> " + v;
	    // Taps are dropped until a listener is set.
	    if (listener != null) {
	        TextView t = (TextView) v;
	        t.getText().toString();
	        listener.onClick2(v);
	    }
	}
}
