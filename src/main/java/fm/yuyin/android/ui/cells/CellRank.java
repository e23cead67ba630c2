/*
 * Binds one ranking row: it shows the rank's name, a numbered medal icon and a stored update time
 * for the first three rows, and a cover image. The cover comes from a locally stored parameter
 * keyed by the rank name when one exists, otherwise from the item's own position. Every bind also
 * asks the server for the rank's top picture, handing this cell and its item to a callback.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.fragment.RankFragment;
import fm.yuyin.android.ui.fragment.RankItem;
import fm.yuyin.android.util.TextHelper;

public class CellRank extends LinearLayout implements CellBindable {
	ImageView icon;
	TextView  time;
	TextView  title;
	ImageLoader imageLoader;
	
	public CellRank (Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();
		
		title = (TextView) findViewById(R.id.title);
		
		icon = (ImageView) findViewById(R.id.image);
		icon.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		
		time = (TextView) findViewById(R.id.time);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Reporting no focusable descendants lets a host list treat the whole row as the click and
	 * selection target.
	 */
	@Override
	public boolean hasFocusable() {
		return false;
	}

	@Override
	public final void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public final void bind(int position, Object item) {
		RankItem data = (RankItem) item;
		
		title.setText(data.name);
		
		// Rows 0, 1 and 2 each pick their own drawable and preference key. The key is the
		// fragment's simple class name plus a suffix, for example "RankFragmentradio_time" for row
		// 0, and its value follows a fixed prefix. Other rows set neither.
		if( position == 0 ){
			title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r1, 0, 0, 0);
			time.setText("更新于"
					+ DataStore.getPreference(this.getContext(),
							RankFragment.class.getSimpleName() + "radio_time"));
		}else if( position == 1 ){
			title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r2, 0, 0, 0);
			time.setText("更新于"
					+ DataStore.getPreference(this.getContext(),
							RankFragment.class.getSimpleName() + "article_time"));
		}else if( position == 2 ){
			title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.r3, 0, 0, 0);
			time.setText("更新于"
					+ DataStore.getPreference(this.getContext(),
							RankFragment.class.getSimpleName() + "members_time"));
		}
		// a locally stored image for this rank wins over the default one
		String localParma = DataStore.getPreference(this.getContext(), data.name);
		if( !TextHelper.isBlank( localParma )){
			ImageRequest req = new ImageRequest(localParma, 5);
			imageLoader.loadImage(req,icon);
		}else{
			ImageRequest req = new ImageRequest(data.position);
			imageLoader.loadImage(req,icon);
		}
		
		
		// The server index is one-based, so row 0 asks for picture 1.
		ApiClient.getPicTop( position+1 , new RankImageCallback(this, data));
	}
}
