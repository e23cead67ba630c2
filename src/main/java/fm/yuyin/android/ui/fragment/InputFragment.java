package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import fm.yuyin.android.R;
import fm.yuyin.android.ui.widget.SlidingView;
import fm.yuyin.android.util.SystemUtil;

/**
 * 文本输入页面，保存时回调输入内容
 * */
public class InputFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener {
	ImageButton cancelButton;
	Button saveButton;
	EditText inputField;
	MessageSink callback;

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel: {
					SystemUtil.hideKeyboard(getHostActivity(),inputField);
					getHostActivity().onBackPressed();
			}
				break;
			case R.id.save: {
					if (callback != null) {
						// Input is delivered before the page closes; with no callback set, save
						// only closes the page.
						callback.receive(inputField.getText().toString());
					}
				SystemUtil.hideKeyboard(getHostActivity(),inputField);
				getHostActivity().onBackPressed();
			}
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflateLayout(R.layout.input, inflater, container);
		saveButton = (Button) v.findViewById(R.id.save);
		cancelButton = (ImageButton) v.findViewById(R.id.cancel);
		inputField = (EditText) v.findViewById(R.id.edittext);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		inputField.addTextChangedListener(this);
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unlocks the sliding view that onResume locked while this page is on top.
		SlidingView.sliderLocked = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Locked while typing so swipes in the text do not move the sliding panel.
		SlidingView.sliderLocked = true;
		getHostActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (state != null) {
			// Prefills the field from the "content" key of the passed state.
			inputField.setText(state.getString("content"));
		}
	}

	public final void setCallback(MessageSink callback) {
		this.callback = callback;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
