/*
 * Lets the user build a list of at most three distinct tags and hand it back through the callback.
 * onCreateView wires the buttons, restores any "tags" argument and requests hot tags from
 * ApiClient. onNodesLoaded picks ten of them at random and posts them back to the view. showTags
 * and showPromptyTags both rebuild their container from scratch, wrapping cells into centred
 * horizontal rows. Adding, removing or picking a tag changes the shared tags list, which is then
 * redrawn.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.NodesListener;
import fm.yuyin.android.data.NodesRequest;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class AddTagFragment extends BaseFragment implements View.OnClickListener, NodesListener {
	
	ArticleListCallback listener;
	/**
	 * The working tag list: onClick keeps it to three unique, trimmed, non-blank strings, and on
	 * save it is passed to the listener as is.
	 */
	ArrayList tags = new ArrayList();
	ImageButton backButton;
	Button saveButton;
	EditText tagInput;
	Button addButton;
	LinearLayout tagsContainer;
	LinearLayout promptyTagsContainer;
	
	/**
	 * Each wrapped row is a horizontal LinearLayout that centres its cells, so a short last row
	 * sits in the middle.
	 */
	private LinearLayout createRow() {
		LinearLayout linearLayout = new LinearLayout(getHostActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		return linearLayout;
	}

	View hotTagView;

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onNodesLoaded(int requestId, List nodes) {
		// With fewer than ten nodes, or a null list, no hot tags are picked at all.
		if (nodes != null && nodes.size() >= 10) {
			// pick 10 random hot tags
			ArrayList tags = new ArrayList();
			while (tags.size() != 10) {
				int count = nodes.size();
				// Removing each pick from nodes means no tag can be drawn twice, and count shrinks
				// each round; this also empties the caller's list by ten entries.
				JSONObject tag = (JSONObject)nodes.remove(new Random().nextInt(count));
				tags.add(tag.optString("name"));
			}
			// The fragment's view may already be gone when the response arrives; View.post then
			// runs the update on the UI thread.
			if (getView() != null) {
				getView().post(new AddTagVisibilityTask(this, tags));
			}
		}
	}

	public final void setListener(ArticleListCallback val) {
		listener = val;
	}

	/**
	 * Cells with odd positions (1, 3, …) get tag2 and even ones tag1, so backgrounds alternate;
	 * the delete button is hidden and tapping the title goes to TagClickListener.
	 */
	final void showPromptyTags(List tags) {

		promptyTagsContainer.removeAllViews();

		LayoutInflater layoutInflater = LayoutInflater.from(getHostActivity());

		int paddingWidth = promptyTagsContainer.getPaddingLeft() + promptyTagsContainer.getPaddingRight();

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int calcWidth = screenWidth - paddingWidth;
		int sumWidth = 0;

		LinearLayout row = createRow();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		int margin = getResources().getDimensionPixelSize(R.dimen.padding_cell_tag);
		params.topMargin = margin;
		params.bottomMargin = margin;
		promptyTagsContainer.addView(row, -3);

		int index = 0;

		Paint paint = new Paint();
		for (String tag : (List<String>)tags) {
			View itemView = layoutInflater.inflate(R.layout.add_tag_cell, null);

			index++;
			if (index % 2 == 0) {
				itemView.setBackgroundResource(R.drawable.tag1);
			} else {
				itemView.setBackgroundResource(R.drawable.tag2);
			}
			TextView tagTv = (TextView)itemView.findViewById(R.id.title);
			ImageButton delIb = (ImageButton)itemView.findViewById(R.id.del);
			paint.setTextSize(tagTv.getTextSize());

			delIb.setVisibility(View.GONE);

			int allPaddingWidth = itemView.getPaddingLeft() * 2 + tagTv.getPaddingLeft() * 4;
			// Estimated cell width is the measured text, plus four times the title's left padding,
			// plus twice the cell's left padding, plus 12dp; for example 100 + 40 + 20 + 36 (at
			// density 3) gives 196 px.
			float tagWidth = paint.measureText(tag) + allPaddingWidth + 12 * getResources().getDisplayMetrics().density;
			int tagWidthInt = (int)tagWidth;
			String debug = tag + ">>" + tagWidthInt;
			int  length = margin * 2 + tagWidthInt;
			tagTv.setText(tag);
			tagTv.setOnClickListener(new TagClickListener(this, tag));
			// A new row starts when this cell would overflow the padded screen width, or when the
			// row already holds five cells; e.g. with width 1000, sum 800 and length 250, 1050 >
			// 1000 wraps and sum restarts at 250.
			if (sumWidth + length > calcWidth || row.getChildCount() > 4) {
				row = createRow();
				// Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT.
				promptyTagsContainer.addView(row, -1, -2);
				sumWidth = 0;
			}
			row.addView(itemView, params);

			sumWidth = sumWidth + length;
		}
	}

	/**
	 * Same row-wrapping layout as showPromptyTags, but cells get margins on all four sides and the
	 * delete button stays visible and removes its tag.
	 */
	final void showTags() {

		tagsContainer.removeAllViews();

		LayoutInflater layoutInflater = LayoutInflater.from(getHostActivity());

		int paddingWidth = tagsContainer.getPaddingLeft() + tagsContainer.getPaddingRight();

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int calcWidth = screenWidth - paddingWidth;
		int sumWidth = 0;

		LinearLayout row = createRow();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		int margin = getResources().getDimensionPixelSize(R.dimen.padding_cell_tag);
		params.topMargin = margin;
		params.bottomMargin = margin;
		params.leftMargin = margin;
		params.rightMargin = margin;
		tagsContainer.addView(row, -3);
		int index = 0;

		Paint paint = new Paint();
		for (String tag : (List<String>)tags) {
			View itemView = layoutInflater.inflate(R.layout.add_tag_cell, null);
			index++;
			if (index % 2 == 0) {
				itemView.setBackgroundResource(R.drawable.tag1);
			} else {
				itemView.setBackgroundResource(R.drawable.tag2);
			}
			TextView tagTv = (TextView)itemView.findViewById(R.id.title);
			ImageButton delIb = (ImageButton)itemView.findViewById(R.id.del);
			paint.setTextSize(tagTv.getTextSize());

			int allPaddingWidth = itemView.getPaddingLeft() + itemView.getPaddingRight();
			float tagWidth = paint.measureText(tag) + allPaddingWidth + margin * 2;
			// The delete icon's intrinsic width is added twice on top of text, padding and both
			// margins; e.g. 120 + 20 + 16 + 2×24 = 204 px.
			int tagWidthInt = ((int)tagWidth) + delIb.getDrawable().getIntrinsicWidth() * 2;
			tagTv.setText(tag);
			delIb.setOnClickListener(new TagRemoveListener(this, tag));
			if (sumWidth + tagWidthInt > calcWidth || row.getChildCount() > 4) {
				row = createRow();
				tagsContainer.addView(row, -1, -2);
				sumWidth = 0;
			}
			row.addView(itemView, params);

			sumWidth = sumWidth + tagWidthInt;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:  {
			getHostActivity().onBackPressed();
			SystemUtil.hideKeyboard(getHostActivity(), tagInput);
			return;
		}
		// setListener must have been called before save is tapped, since listener is used here
		// without a check.
		case R.id.save: {
			listener.onArticlesLoaded(tags);
			getHostActivity().onBackPressed();
			SystemUtil.hideKeyboard(getHostActivity(), tagInput);
			return;
	    }
		case R.id.add: {
			MainActivity mainActivity = (MainActivity)getHostActivity();
			// The input is trimmed first, so " a " and "a" count as the same tag in the duplicate
			// check.
			String val = tagInput.getText().toString().trim();
			if (TextHelper.isBlank(val)) {
				mainActivity.showToast("请输入标签"); return;
			} else if (tags.contains(val)) {
				mainActivity.showToast("该标签已存在"); return;
			} else if (tags.size() >= 3) {
				mainActivity.showToast("最多3个标签"); return;
		    }
			tags.add(val);
			tagInput.setText("");
			// After a successful add, control falls through to default, which just returns.
			showTags();
		}
		default:
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflateLayout(R.layout.add_tag, inflater, container);
		backButton = (ImageButton)mainView.findViewById(R.id.back);
		saveButton = (Button)mainView.findViewById(R.id.save);
		tagInput = (EditText)mainView.findViewById(R.id.edittext);
		addButton = (Button)mainView.findViewById(R.id.add);
		hotTagView = (View)mainView.findViewById(R.id.hottag);
		// The hot tag header stays invisible until onNodesLoaded posts AddTagVisibilityTask with
		// the chosen tags.
		hotTagView.setVisibility(View.INVISIBLE);
		TextView title = (TextView)hotTagView.findViewById(R.id.title);
		title.setText("热门标签");
		tagsContainer = (LinearLayout)mainView.findViewById(R.id.tags);
		promptyTagsContainer = (LinearLayout)mainView.findViewById(R.id.promptytags);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			ArrayList<String> tagList = bundle.getStringArrayList("tags");
			// A non-empty "tags" argument replaces the current list, so reopening the screen shows
			// the earlier selection.
			if (tagList != null && tagList.size() > 0) {
				tags.clear();
				tags.addAll(tagList);
				showTags();
			}
		}
		// This fragment is passed as the NodesListener, so the result arrives in onNodesLoaded or
		// onFailure.
		ApiClient.loadTopList(new NodesRequest(4, 1, 50, null, this));
		return mainView;
	}

}
