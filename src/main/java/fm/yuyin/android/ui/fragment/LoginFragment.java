package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.thirdplatform.AccountChangeListener;
import fm.yuyin.android.thirdplatform.ThirdPartyLoginHelper;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.util.TextHelper;

/**
 * 用户登录
 * */
public class LoginFragment extends BaseFragment implements View.OnClickListener, AccountChangeListener {
    LoadingDialog loadingDialog;
    Button loginButton;
    EditText accountInput;
    EditText passwordInput;
    View sinaButton;
    View qqButton;

    /**
     * Static so a response handler holding only the fragment can start the follow-up request.
     */
    static void loginByPlatform(LoginFragment fragment, int type) {
        ApiClient.checkThirdParty(type, new LoginListener(fragment, type));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(R.layout.login, inflater, container);
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity)getHostActivity();
        switch (v.getId()) {
            case R.id.sinabtn: {
                loadingDialog.show();
                ThirdPartyManager.getInstance(activity).getWeiboAccount().login(activity, new LoginPlatformTypeOneListener(this));

            }
            break;
            case R.id.qqbtn: {
                loadingDialog.show();
                new ThirdPartyLoginHelper(getHostActivity()).qqLogin(new LoginPlatformTypeTwoListener(this));

                // Returns instead of breaking; the effect is the same because this is the last
                // step of the switch.
                return;
            }
            case R.id.loginbtn: {
                String account = accountInput.getText().toString();
                // Each field is checked in turn; the first blank one gets the error and focus, and
                // no request is sent.
                if (TextHelper.isBlank(account)) {
                    accountInput.setError("请输入邮箱");
                    accountInput.requestFocus();
                    return;
                } else {
                    accountInput.setError(null);
                }
                String password = passwordInput.getText().toString();

                if (TextHelper.isBlank(password)) {
                    passwordInput.setError("请输入密码");
                    passwordInput.requestFocus();
                    return;
                } else {
                    passwordInput.setError(null);
                }

                loadingDialog.show();
                ApiClient.login(account, password, new LoginResponseHandler(this));

            }
            break;
        }
    }

    @Override
    public final void onLoginStateChanged() {

    }

    final void showToast(String msg) {
        MainActivity activity = (MainActivity) getHostActivity();
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    final void onLoginFinished() {
        MainActivity activity = (MainActivity) getHostActivity();
        if (activity != null) {
            // Dialog work is run on the UI thread because login callbacks may come from worker
            // threads.
            activity.runOnUiThread(new LoginDismissRunnable(this));
        }
    }

    final void onLoginFailed() {
        MainActivity activity = (MainActivity) getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(new LoginCompleteRunnable(this, activity));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(getHostActivity());

        accountInput = (EditText) view.findViewById(R.id.account);
        passwordInput = (EditText) view.findViewById(R.id.passwd);
        loginButton = (Button) view.findViewById(R.id.loginbtn);
        sinaButton = view.findViewById(R.id.sinabtn);
        qqButton = view.findViewById(R.id.qqbtn);

        loginButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);

    }

}
