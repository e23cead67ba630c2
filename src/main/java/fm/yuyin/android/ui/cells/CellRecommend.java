/*
 * Lays out one or two recommended articles side by side in a row. bind takes an array whose first
 * element always fills the first item; the second element decides how the second item and the
 * spacing behave. setImageLoader forwards the loader to both items, so it must run after inflation
 * and before bind.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;

public class CellRecommend extends LinearLayout implements View.OnClickListener, CellBindable {

	/**
	 * Gap of 4dp in pixels: at density 2 this is 8, halved to 4 when two items share the row.
	 */
	int 		   itemGap = (int) (4 * MyApplication.instance.getResources().getDisplayMetrics().density);
	
	CellRecommendItem 		   item1;
	CellRecommendItem          item2;
	ImageLoader      		   imageLoader;
	
	public CellRecommend (Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	@Override
    public void onClick(View v) {
    }
	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();
		
		item1		 	  = (CellRecommendItem) findViewById(R.id.cri1);
		item2			  = (CellRecommendItem) findViewById(R.id.cri2);
		
	}
	@Override
	public boolean hasFocusable() {
		return false;
	}
	
	@Override
	public final void bind(int position, Object item) {
		Object[]   datas = (Object[]) item;
		int imgPosition = 5;
		
		// A one-element array removes the second item entirely. A null second element hides it but
		// keeps its space, so the first item stays at its shared width.
		if (datas.length == 1) {
			item2.setVisibility(View.GONE);
			((ViewGroup.MarginLayoutParams)item1.getLayoutParams()).rightMargin = itemGap;
			item1.setBackgroundRes(R.drawable.default_image_l);
			imgPosition = 5;
		} else if (datas[1] == null) {
			item2.setVisibility(View.INVISIBLE);
			item1.setBackgroundRes(R.drawable.default_image_l);
			imgPosition = 4;
		} else {
			item2.setVisibility(View.VISIBLE);
			((ViewGroup.MarginLayoutParams)item1.getLayoutParams()).rightMargin = itemGap / 2;

			item2.bind(4, datas[1]);
			item1.setBackgroundRes(R.drawable.default_image_m);
			imgPosition = 4;
		}
		
		// Reassigning the params makes the margin change take effect.
		item1.setLayoutParams(item1.getLayoutParams());
		item1.bind(imgPosition, datas[0]);
	}
	
	@Override
	public final void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		item1.setImageLoader(this.imageLoader);
		item2.setImageLoader(this.imageLoader);
	}
}
