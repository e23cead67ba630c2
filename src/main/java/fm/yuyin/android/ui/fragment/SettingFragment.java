/*
 * Shows the app settings and reacts to taps on them: the network used for offline downloads,
 * binding of the Weibo and QQ accounts, the upgrade check, the about page, feedback and logout.
 * onViewCreated finds each view, attaches listeners and draws the current state from DataStore and
 * ThirdPartyManager. onClick either stores a new choice or starts the bind, upgrade or page flow.
 * Separate listener classes that hold this fragment receive the results of the async flows, and
 * refreshBindStatus runs the follow-up step on the UI thread.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.tauth.d;
import com.weibo.sdk.android.a_2;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.offline.store.FavorStore;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.thirdplatform.ThirdPartyLoginHelper;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.ui.dialog.LoadingDialog;

/**
 * @Description: 应用设置
 */
public class SettingFragment extends BaseTopFragment implements View.OnClickListener {
    ImageButton backButton;
    View wifiOptionView, upgradeView, aboutAppView, feedbackView, allNetOptionView, sinaView, qqView;
    TextView qqStatus, sinaStatus;
    LoadingDialog upgradeDialog;
    /**
     * The two image buttons work as a radio pair: the code always sets one to radio_s and the
     * other to radio_n.
     */
    ImageButton wifiCheck, allNetCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; all views are looked up and wired in onViewCreated.
        return inflateLayout(R.layout.set, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = (ImageButton) view.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        aboutAppView = view.findViewById(R.id.about_app);
        aboutAppView.setOnClickListener(this);
        wifiOptionView = view.findViewById(R.id.onlinewifi);
        allNetOptionView = view.findViewById(R.id.allnet);
        wifiOptionView.setOnClickListener(this);
        allNetOptionView.setOnClickListener(this);
        wifiCheck = (ImageButton) view.findViewById(R.id.wifi_cb);
        allNetCheck = (ImageButton) view.findViewById(R.id.all_cb);
        feedbackView = view.findViewById(R.id.feedback);
        feedbackView.setOnClickListener(new FeedBackClickListener(this));

        // A stored value of "2" selects all networks; any other value, including none stored,
        // shows wifi as selected.
        if ("2".equals(DataStore.getPreference(getHostActivity(), "set_offline_net"))) {
            allNetCheck.setImageResource(R.drawable.radio_s);
            wifiCheck.setImageResource(R.drawable.radio_n);
        } else {
            wifiCheck.setImageResource(R.drawable.radio_s);
            allNetCheck.setImageResource(R.drawable.radio_n);
        }

        upgradeView = view.findViewById(R.id.upgrade);
        upgradeView.setOnClickListener(this);
        sinaView = view.findViewById(R.id.sina);
        qqView = view.findViewById(R.id.qq);
        sinaStatus = (TextView) view.findViewById(R.id.sinastatus);
        qqStatus = (TextView) view.findViewById(R.id.qqstatus);
        sinaView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        // An account shows as bound, with its row disabled, only when a token exists and its a()
        // check passes; otherwise the row stays tappable so binding can start.
        a_2 sweiboSession = ThirdPartyManager.getInstance(getHostActivity()).getWeiboAccount().tokenInfo;
        if (sweiboSession != null && sweiboSession.a()) {
            sinaStatus.setText("已绑定");
            sinaView.setEnabled(false);
        }else {
            sinaStatus.setText("未绑定");
            sinaView.setEnabled(true);
        }
        d tencent = ThirdPartyManager.getInstance(getHostActivity()).getQqAccount().tencentAuth;
        if (tencent != null && tencent.a()) {
            qqStatus.setText("已绑定");
            qqView.setEnabled(false);
        } else {
            this.qqStatus.setText("未绑定");
            qqView.setEnabled(true);
        }
        // A single dialog serves upgrade checks; it is shown before the request, and
        // UpdateCheckCallback gets both this fragment and the activity.
        upgradeDialog = new LoadingDialog(getHostActivity());
        view.findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host to be a MainActivity; the sina, about, upgrade and back cases
        // call its methods.
        MainActivity activity = (MainActivity) getHostActivity();
        switch (v.getId()) {
            case R.id.allnet:
                // Stores the choice, redraws the pair, then has FavorStore check the network
                // again; the wifi case below does the same with "1".
                DataStore.putPreference(getHostActivity(), "set_offline_net", "2");
                allNetCheck.setImageResource(R.drawable.radio_s);
                wifiCheck.setImageResource(R.drawable.radio_n);
                FavorStore.getInstance(getHostActivity()).checkNetworkAndLoad();
                break;
            case R.id.onlinewifi:
                DataStore.putPreference(getHostActivity(), "set_offline_net", "1");
                wifiCheck.setImageResource(R.drawable.radio_s);
                allNetCheck.setImageResource(R.drawable.radio_n);
                FavorStore.getInstance(getHostActivity()).checkNetworkAndLoad();
                break;
            case R.id.qq:
                // QQ binds through a new ThirdPartyLoginHelper on each tap, while Weibo uses the
                // account that ThirdPartyManager holds.
                new ThirdPartyLoginHelper(getHostActivity()).qqLogin(new SecondBindResultListener(this));
                break;
            case R.id.sina:
                ThirdPartyManager.getInstance(getHostActivity()).getWeiboAccount()
                        .login(activity, new BindResultListener(this));
                break;
            case R.id.about_app:
                activity.showPage(new AboutFragment());
                break;
            case R.id.upgrade:
                upgradeDialog.show();
                ApiClient.checkUpdate(new UpdateCheckCallback(this, activity));
                break;
            case R.id.back:
                activity.onBackPressed();
                break;
        }
    }

    /**
     * Runs DismissProgressRunnable on the UI thread, and does nothing when the fragment has no
     * host activity.
     */
    final void refreshBindStatus() {
        Activity activity = getHostActivity();

        if (activity != null) {
            activity.runOnUiThread(new DismissProgressRunnable(this));
        }
    }
}
