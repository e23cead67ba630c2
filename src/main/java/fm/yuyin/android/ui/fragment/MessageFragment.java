package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.R;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.util.TextHelper;

/**
 * 通知的主页面
 * */
public class MessageFragment extends BaseTopFragment implements View.OnClickListener {
	View notificationsTab;
	View commentTab;
	View messagesTab;
	TextView noticeCountView;
	TextView commentCountView;
	TextView messageCountView;
	String selectedKey;

	/**
	 * Defaults to notifications, so the first show always opens that child.
	 */
	int selectedTabId = R.id.notifications;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflateLayout(R.layout.messages, inflater, container);
		notificationsTab = v.findViewById(R.id.notifications);
		commentTab = v.findViewById(R.id.comment);
		messagesTab = v.findViewById(R.id.messages);
		noticeCountView = (TextView) v.findViewById(R.id.noticount);
		commentCountView = (TextView) v.findViewById(R.id.commentcount);
		messageCountView = (TextView) v.findViewById(R.id.messagecount);

		notificationsTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		messagesTab.setOnClickListener(this);

		commentTab.setSelected(false);
		messagesTab.setSelected(false);
		notificationsTab.setSelected(false);

		BaseFragment fragment = null;
		switch (selectedTabId) {
			case R.id.notifications: {
                notificationsTab.setSelected(true);
				// Keys match the preference names read in refreshBadges and cleared in onClick.
				selectedKey = "newfollow";
				fragment = new NotificationFragment();
			}
				break;
			case R.id.comment: {
				commentTab.setSelected(true);
				selectedKey = "comment";
				fragment = new CommentFragment();
			}
				break;
			case R.id.messages: {
				selectedKey = "mail";
				messagesTab.setSelected(true);
				fragment = new PrivateMessagesFragment();
			}
			break;
		}



		// Throws if selectedTabId matches no case, since fragment stays null.
		showChild(fragment);
		refreshBadges();
		return v;
	}

	/**
     * 显示小图标
     * */
    private void refreshBadges() {
    	// 读取未读数量
    	String newfollow = DataStore.getPreference(getHostActivity(), "newfollow");
    	String comment = DataStore.getPreference(getHostActivity(), "comment");
    	String message = DataStore.getPreference(getHostActivity(), "mail");

    	if (!TextHelper.isBlank(newfollow)) {
			// Stored counts must be numeric; any other text throws NumberFormatException.
			int count = Integer.parseInt(newfollow);
			if (count > 0) {
				noticeCountView.setVisibility(View.VISIBLE);
				// Badges show one digit; 10 or more shows "N", zero or negative hides it.
				if (count > 9) {
					noticeCountView.setText("N");
				}else {
					noticeCountView.setText(count + "");
				}
			}else {
				noticeCountView.setVisibility(View.INVISIBLE);
			}
		} else {
			noticeCountView.setVisibility(View.INVISIBLE);
		}

        if (!TextHelper.isBlank(comment)) {
        	int count = Integer.parseInt(comment);
        	if (count > 0) {
        		commentCountView.setVisibility(View.VISIBLE);
        		if (count > 9) {
					commentCountView.setText("N");
				}else {
					commentCountView.setText(count + "");
				}
			}else {
				commentCountView.setVisibility(View.INVISIBLE);
			}
		} else {
			commentCountView.setVisibility(View.INVISIBLE);
		}

        if (!TextHelper.isBlank(message)) {
            	int count = Integer.parseInt(message);
            	if (count>0) {
            		messageCountView.setVisibility(View.VISIBLE);
            		if (count > 9) {
    					messageCountView.setText("N");
    				}else {
    					messageCountView.setText(count + "");
    				}
    			}else {
    				messageCountView.setVisibility(View.INVISIBLE);
    			}
		} else {
			messageCountView.setVisibility(View.INVISIBLE);
		}
    }

	private void showChild(BaseFragment fragment) {
		FragmentManager fm = getFragmentManager();
		fragment.setPosition(R.id.messagecontainer);
		final FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.messagecontainer, fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// Tapping the already selected tab does nothing.
		if (selectedTabId != v.getId()) {
			selectedTabId = v.getId();
			v.setSelected(true);
			switch (v.getId()) {
				case R.id.comment: {
					showChild(new CommentFragment());
					notificationsTab.setSelected(false);
					messagesTab.setSelected(false);
					// 清零之前选中项的未读数量
					if (!"comment".equals(selectedKey)) {
						DataStore.putPreference(MyApplication.instance, selectedKey, "0");
					}
					// 重新刷新未读数量
					refreshBadges();
					// 清零当前项的未读数量
					DataStore.putPreference(MyApplication.instance, "comment", "0");
				}
					break;
				case R.id.messages: {
					showChild(new PrivateMessagesFragment());
					notificationsTab.setSelected(false);
					commentTab.setSelected(false);
					// 清零之前选中项的未读数量
					if (!"mail".equals(selectedKey)) {
						DataStore.putPreference(MyApplication.instance, selectedKey, "0");
					}
					// 重新刷新未读数量
					refreshBadges();
					// 清零当前项的未读数量
					DataStore.putPreference(MyApplication.instance, "mail", "0");
				}
					break;
				case R.id.notifications: {
					showChild(new NotificationFragment());
					commentTab.setSelected(false);
					messagesTab.setSelected(false);
					// 清零之前选中项的未读数量
					if (!"newfollow".equals(selectedKey)) {
						DataStore.putPreference(MyApplication.instance, selectedKey, "0");
					}
					// 重新刷新未读数量
					refreshBadges();
					// 清零当前项的未读数量
					DataStore.putPreference(MyApplication.instance, "newfollow", "0");
				}
					break;
			}
		}
	}
}
