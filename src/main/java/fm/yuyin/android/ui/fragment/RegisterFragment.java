/*
 * Collects nickname, email, password, gender and an optional avatar and submits a registration.
 * Tapping the portrait opens the image picker, whose result path is only stored. On submit the
 * fields are checked in order, the loading dialog is shown, and either registration starts at once
 * or the avatar is uploaded first, with AvatarUploadCallback carrying the entered values on.
 * refreshUi posts RegisterDismissRunnable onto the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.picker.ImagePicker;
import fm.yuyin.android.picker.PickListener;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.util.TextHelper;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,
		PickListener {

	EditText nickname;
	EditText email;
	EditText passwd;
	Button genreButton;
	Button registerButton;
	ImageView portrait;
	/**
	 * The gender button toggles between this value and one other, and register sends whichever is
	 * current.
	 */
	String gender = "男";
	ImagePicker imagePicker;
	String avatarPath;
	LoadingDialog loadingDialog;

	/**
	 * avatarUrl is null when no avatar was picked; gender is read from the field rather than
	 * passed in.
	 */
	final void register(String nickname, String email, String passwd,
			String avatarUrl) {
		ApiClient.register(gender, nickname, email, passwd, avatarUrl,
				new RegisterCallback(this));
	}

	/**
	 * Does nothing once the fragment has no host activity, so a late callback does not reach a
	 * detached page.
	 */
	final void refreshUi() {
		MainActivity activity = (MainActivity) getHostActivity();
		if (activity != null) {
			activity.runOnUiThread(new RegisterDismissRunnable(this));
		}
	}

	@Override
	public final void onPicked(ImagePicker picker, String filePath) {
		// The file is not uploaded here; the path waits until the register button is pressed.
		avatarPath = filePath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result on to the picker built in onViewCreated.
		imagePicker.handleResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		getHostActivity();
		switch (v.getId()) {
		case R.id.portrait:
			imagePicker.showChooser();
			break;
		case R.id.genre:
			// Each tap flips the value; the male icon is drawn on the left edge and the female
			// icon on the right, with the other edges cleared.
			if (gender.equals("男")) {
				gender = "女";
				genreButton.setBackgroundResource(R.drawable.bg_female);
				genreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.female, 0);
			} else {
				gender = "男";
				genreButton.setBackgroundResource(R.drawable.bg_male);
				genreButton.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.male, 0, 0, 0);
			}
			break;
		case R.id.registerbtn:
			String nick = nickname.getText().toString();
			String em = email.getText().toString();
			String pwd = passwd.getText().toString();
			// 检查昵称
			if (TextHelper.isBlank(nick)) {
				nickname.setError("请输入昵称");
				nickname.requestFocus();
				return;
			}
			// An error is cleared as soon as its field passes, so only the first blank field, in
			// the order nickname, email, password, shows one.
			nickname.setError(null);
			// 检查邮箱
			if (TextHelper.isBlank(em)) {
				email.setError("请输入邮箱");
				email.requestFocus();
				return;
			}
			email.setError(null);
			// 检查密码
			if (TextHelper.isBlank(pwd)) {
				passwd.setError("请输入密码");
				passwd.requestFocus();
				return;
			}
			passwd.setError(null);
			
			// Shown only after all three checks pass; a blank field returns before any request
			// starts.
			loadingDialog.show();
			// 没有选择头像时直接注册，否则先上传头像
			if (TextHelper.isBlank(avatarPath)) {
				register(nick, em, pwd, null);
			} else {
				// The upload callback keeps nick, email and password so that registration can
				// follow the upload.
				ApiClient.uploadFile(avatarPath, "avatar", new AvatarUploadCallback(this, nick, em, pwd));
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflateLayout(R.layout.register, inflater, container);
		return root;
	}

	// 输入法弹出时调整窗口大小
	@Override
	public void onResume() {
		super.onResume();
		getHostActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadingDialog = new LoadingDialog(getHostActivity());
		nickname = (EditText) view.findViewById(R.id.nickname);
		genreButton = (Button) view.findViewById(R.id.genre);
		email = (EditText) view.findViewById(R.id.email);
		passwd = (EditText) view.findViewById(R.id.passwd);
		registerButton = (Button) view.findViewById(R.id.registerbtn);
		portrait = (ImageView) view.findViewById(R.id.portrait);
		registerButton.setOnClickListener(this);
		portrait.setOnClickListener(this);
		genreButton.setOnClickListener(this);
		// The picker draws into the portrait view, uses the inherited imageFetcher, and reports
		// back through onPicked.
		imagePicker = new ImagePicker(this, getHostActivity(), portrait,
				imageFetcher);
		imagePicker.setLimit(10);
		imagePicker.setListener(this);
	}

}
