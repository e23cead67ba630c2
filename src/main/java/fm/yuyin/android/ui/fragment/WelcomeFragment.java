/*
 * Entry screen with four choices: the login and register buttons open those pages, and the Sina
 * and QQ buttons start a third-party login behind loadingDialog. The login listeners call back
 * into this fragment, and connectThirdParty checks a platform through ApiClient with
 * WelcomeLoginCallback. showLoadingOnUi and showMainPage move their work onto the UI thread with
 * runOnUiThread. While the fragment is resumed, SlidingView is locked. On detach, the QQ listener
 * is cleared and the welcome images are evicted from the memory cache.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.thirdplatform.ThirdPartyLoginHelper;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.thirdplatform.WeiboAccount;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.ui.widget.SlidingView;

public class WelcomeFragment extends BaseTopFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    View loginButton;
    View registerButton;
    View sinaButton;
    View qqButton;
    /**
     * Raw resources whose cached bitmaps are removed from the memory cache in onDetach.
     */
    static int[] welcomeImages = { R.raw.w1, R.raw.w2, R.raw.w3, R.raw.w4 };
    LoadingDialog loadingDialog;

    /**
     * platformType goes both to the API check and to the callback, so the callback knows which
     * platform answered.
     */
    static void connectThirdParty(WelcomeFragment fragment, int platformType) {
        ApiClient.checkThirdParty(platformType, new WelcomeLoginCallback(fragment, platformType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(R.layout.welcome, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginButton = view.findViewById(R.id.loginbtn);
        registerButton = view.findViewById(R.id.registerbtn);
        sinaButton = view.findViewById(R.id.sinabtn);
        qqButton = view.findViewById(R.id.qqbtn);

        loadingDialog = new LoadingDialog(getHostActivity());

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
    }

    /**
     * Does nothing when there is no host activity; otherwise it posts WelcomeDismissRunnable to
     * the UI thread.
     */
    final void showLoadingOnUi() {
        MainActivity act = (MainActivity) getHostActivity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new WelcomeDismissRunnable(this));
    }

    /**
     * Calls showToast directly on the current thread, and does nothing without a host activity.
     */
    final void showMessage(String info) {
        MainActivity act = (MainActivity) getHostActivity();
        if (act == null) {
            return;
        }
        act.showToast(info);
    }

    /**
     * Navigation runs through WelcomeNavigateRunnable on the UI thread, with the activity captured
     * at call time.
     */
    final void showMainPage() {
        MainActivity act = (MainActivity) getHostActivity();
        if (act == null) {
            return;
        }
        act.runOnUiThread(new WelcomeNavigateRunnable(this, act));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lock set here is released in onPause, so the two must stay paired or the slider
        // stays locked after leaving this screen.
        SlidingView.sliderLocked = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        SlidingView.sliderLocked = false;
    }

    @Override
    public void onClick(View v) {
        MainActivity act = (MainActivity) getHostActivity();
        switch (v.getId()) {
            case R.id.sinabtn:
                // The dialog is shown before login starts; this method never hides it.
                loadingDialog.show();
                ThirdPartyManager third = ThirdPartyManager.getInstance(act);
                WeiboAccount platform = third.getWeiboAccount();
                // Weibo login goes through the shared WeiboAccount, with
                // WelcomeLoginTypeOneListener receiving the outcome.
                platform.login(act, new WelcomeLoginTypeOneListener(this));
                break;
            case R.id.qqbtn:
                loadingDialog.show();
                // Each QQ tap creates a new helper, and WelcomeLoginTypeTwoListener receives the
                // outcome.
                ThirdPartyLoginHelper qq = new ThirdPartyLoginHelper(getHostActivity());
                qq.qqLogin(new WelcomeLoginTypeTwoListener(this));
                break;

            case R.id.loginbtn:
                act.showPage(new LoginFragment());
                break;

            case R.id.registerbtn:
                act.showPage(new RegisterFragment());
                break;

            default:
                break;
        }

    }

    @Override
    public void onDetach() {
        super.onDestroyView();

        ThirdPartyManager third = ThirdPartyManager.getInstance(getHostActivity());
        // Clearing the listener keeps the QQ account from calling back into this fragment after it
        // is detached.
        third.getQqAccount().setListener(null);

        // Each welcome image is looked up by an ImageRequest built from its resource id and
        // dropped from the in-memory cache only.
        for (int j = 0; j < welcomeImages.length; j++) {
            ImageRequest rq = new ImageRequest(welcomeImages[j]);
            imageFetcher.getImageCache().removeBitmapFromMemory(rq);
        }

    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

}
