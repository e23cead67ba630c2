/*
 * Lets the user write a reply to a comment that arrives as a JSON string under the "json"
 * argument. A tap on save checks the text and the network, hides the keyboard, and sends the reply
 * with the comment's id and its origin's id. onResume sets the static SlidingView.sliderLocked
 * flag and onPause clears it, so sliding stays blocked only while this page is in front.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.ui.widget.SlidingView;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复评论用的页面
 * 
 */
public class ReplayFragment extends BaseFragment implements View.OnClickListener {

	Button saveButton;
	EditText editText;
	/**
	 * Parsed in onViewCreated; it stays null if the argument is not valid JSON.
	 */
	JSONObject replyData;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			MainActivity activity = (MainActivity) getHostActivity();
			String message = editText.getText().toString();
			// 检查内容
			if (TextHelper.isBlank(message)) {
				activity.showToast("请输入内容");
				return;
			}
			// 检查网络
			if (!SystemUtil.isNetworkAvailable()) {
				activity.showToast("网络不可用");
				return;
			}
			// Both checks return before this step, so after a toast the keyboard stays up for
			// correction.
			SystemUtil.hideKeyboard(activity, editText);
			// 发送
			ApiClient.addComment(//
					message, //
					replyData.optString("id"), //
					replyData.optJSONObject("origin").optString("id"), //
					new CommentCallback(this, activity));

			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflateLayout(R.layout.reply, inflater, container);
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		SlidingView.sliderLocked = false;
		SystemUtil.hideKeyboard(getHostActivity(), editText);
		// Leaving the foreground also leaves this page through the back action, after the slider
		// is unlocked and the keyboard is hidden.
		getHostActivity().onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
		SlidingView.sliderLocked = true;
		// The window resizes for the soft keyboard so the input field stays visible.
		getHostActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		saveButton = (Button) view.findViewById(R.id.save);
		editText = (EditText) view.findViewById(R.id.edittext);
		String data = getArguments().getString("json");
		try {
			// A parse failure only prints the stack trace and leaves replyData unset.
			replyData = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		saveButton.setOnClickListener(this);
	}

}
