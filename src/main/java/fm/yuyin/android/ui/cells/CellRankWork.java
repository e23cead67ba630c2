/*
 * Binds one entry in a ranked list of works. It styles and fills the rank badge from the row
 * position. When the item is an Article, it then fills title and summary as HTML, up to three
 * tags, the favourite and comment counts and the cover image. Any other item type only gets a
 * fixed title text.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

public class CellRankWork extends LinearLayout implements CellBindable {
	ImageView  cover;
	TextView   title;
	TextView   rank;
	TextView   favorCount;
	TextView   replyCount;
	TextView   playCount;
	TextView   content;
	TextView   tags;
	ImageLoader imageLoader;
	
	public CellRankWork (Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();
		
		cover      	 = (ImageView) findViewById(R.id.image);
		title      	 = (TextView) findViewById(R.id.title);
		content      = (TextView) findViewById(R.id.content);
		rank      	 = (TextView) findViewById(R.id.rank);
		favorCount  = (TextView) findViewById(R.id.favorcount);
		replyCount  = (TextView) findViewById(R.id.replycount);
		playCount  	 = (TextView) findViewById(R.id.playcount);
		tags         = (TextView) findViewById(R.id.tags);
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
		// Same badge rules as the friend ranking: positions 0 to 2 get white bold 18dp text on
		// their own background. The rest are reset to grey regular 16dp with a transparent
		// background, so reused rows drop earlier styling.
		if (position == 0) {
			rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			rank.setTextColor(Color.WHITE);
			rank.getPaint().setFakeBoldText(true);
			rank.setBackgroundDrawable(new ColorDrawable(0xffff7e00));
		} else if (position == 1) {
			rank.setTextColor(Color.WHITE);
			rank.getPaint().setFakeBoldText(true);
			rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			rank.setBackgroundDrawable(new ColorDrawable(0xffffbe7f));
		} else if (position == 2) {
			rank.setTextColor(Color.WHITE);
			rank.getPaint().setFakeBoldText(true);
			rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			rank.setBackgroundDrawable(new ColorDrawable(0xffffd8b2));
		} else {
			rank.setTextColor(0xffa8a8a8);
			rank.getPaint().setFakeBoldText(false);
			rank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			rank.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		
		// One-based, zero-padded to two digits: position 0 shows "01", position 11 shows "12".
		String rankStr = "";
		if( (position + 1) > 9){
			rankStr = (position + 1) +"";
		}else{
			rankStr = "0" +(position + 1);
		}
		rank.setText(rankStr);
		
		if( item instanceof Article){
			Article   data   = (Article)item;
			SystemUtil.setHtmlText(data.getName(), title);
			SystemUtil.setHtmlText(data.getSummary(), content);
			
			String tagNames = data.getJson().optString("tags");

			if (!TextHelper.isBlank(tagNames)) {
		        StringBuilder b = new StringBuilder();
		        
		        // Tags arrive as one string joined by '|', which must be escaped because split
		        // takes a regex. "a|b|c|d" becomes "a b c ", with each tag followed by a space.
		        String[] tagNamesSplit = tagNames.split("\\|");
		        int i = 0;
		        
		        // show at most three tags
		        for(String tag : tagNamesSplit){
		        	b.append(tag);
		            b.append(" ");
		            if (++i == 3) {
		                break;
		            }
		        }
		        tags.setText(b.toString());
			} else {
			    // Clearing the text keeps a reused row from showing the tags of its previous item.
			    tags.setText("");
			}
			String favorCnt = data.getJson().optString("favor_count");
			favorCount.setText(favorCnt);
			// The reply count shows the "commend_count" field. optString gives an empty string
			// when either count is missing.
			String replyCnt = data.getJson().optString("commend_count");
			replyCount.setText(replyCnt);
			ImageRequest req = new ImageRequest(data.getImageUrl(), 4);
			imageLoader.loadImage(req,cover);
			
			
		}else{
			title.setText("articel");
		}
		
	}
}
