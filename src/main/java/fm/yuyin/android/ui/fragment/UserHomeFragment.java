/*
 * Shows one user's profile page: a pull-down header with portrait, background, counts and action
 * buttons, above a list of that user's articles split into tabs. onViewCreated uses the "userid"
 * argument to decide the kind of page. Another user's page gets follow and message controls; the
 * signed-in user's page gets a settings button. Two CellUserHomeTab bars, one added as a list
 * header and one in the layout that starts hidden, are set to the same tab together. Each tab
 * keeps its own adapter and page counter; loadArticles sends requests, and onLoaded and onError
 * hand results to runnables posted on the list.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.data.Processor;
import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.ui.cells.CellUserHomeTab;
import fm.yuyin.android.ui.cells.PositionCallback;
import fm.yuyin.android.ui.cells.PullHeaderLayout;
import fm.yuyin.android.ui.dialog.LoadingDialog;
import fm.yuyin.android.ui.widget.PullListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshPullListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.util.List;

import org.json.JSONObject;

public class UserHomeFragment extends BaseTopFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, NodeListener, PositionCallback {

    /**
     * Static, so one flag is shared by every instance. When it is set and the page shows the
     * signed-in user, onViewCreated clears it and drops the tab 1 and tab 2 adapters so they load
     * again; the tab 3 adapter is kept.
     */
    public static boolean needReload = false;
    /**
     * Local follow state. onViewCreated reads it from UserManager, and onClick flips it before the
     * server answers.
     */
    private boolean following;

    PullToRefreshPullListView pullRefreshList;
    PullListView listView;
    PullHeaderLayout headerLayout;
    CellUserHomeTab tabBar;
    CellUserHomeTab headerTabBar;
    /**
     * One adapter per tab, kept on the instance so a rebuilt view can reuse loaded lists; null
     * means the tab has not loaded yet.
     */
    UserHomeTimelineAdapter tab1Adapter;
    UserHomeTimelineAdapter tab2Adapter;
    UserHomeTimelineAdapter tab3Adapter;
    View favorLayout;
    Button followButton;
    Button sendMsgButton;
    View followLayout;
    View messageLayout;
    Processor dataListener;
    LoadingDialog loadingDialog;
    /**
     * Raw profile of the signed-in user, set here only when the fragment has no arguments. The
     * fans, follow and favor links and onPositionChanged read it.
     */
    JSONObject userInfo;

    ImageButton settingsButton;
    String userId;
    /**
     * Last profile passed to showUserInfo. It lets onViewCreated redraw the header at once and
     * lets the message button hand the profile to ChatFragment.
     */
    JSONObject userProfile;

    /**
     * Page counter for each tab, starting at 1; onError and onLoaded step them back by one but
     * never below 1.
     */
    int tab1Page = 1;
    int tab2Page = 1;
    int tab3Page = 1;
    /**
     * Selected tab, 1 to 3; -1 until the first onViewCreated picks tab 2.
     */
    int currentTab = -1;

    /**
     * Fills the header from a profile JSON and keeps it in userProfile; a null profile changes
     * nothing. Missing text fields come back from optString as empty strings and missing counts
     * from optInt as 0. A blank "background" loads the default cover drawable instead of a URL.
     * The settings, fans and follow click handlers are attached only here, so those controls
     * respond only after a profile has been shown.
     */
    final void showUserInfo(JSONObject user) {
        if (user == null) {
            return;
        }
        this.userProfile = user;
        ImageView portrait = (ImageView) this.headerLayout.findViewById(R.id.portrait);
        TextView name = (TextView) this.headerLayout.findViewById(R.id.nickname);
        TextView desc = (TextView) this.headerLayout.findViewById(R.id.desc);
        ImageView bg = this.headerLayout.getImage();

        ImageRequest portraitRequest = new ImageRequest(user.optString("portrait"), 2);
        name.setText(user.optString("name"));

        desc.setText("个人签名 :  " + user.optString("description"));
        this.imageFetcher.loadImage(portraitRequest, portrait);

        String background = user.optString("background");
        if (TextHelper.isBlank(background)) {
            ImageRequest bgRequest = new ImageRequest(R.drawable.default_cover);
            this.imageFetcher.loadImage(bgRequest, bg);
        } else {
            ImageRequest bgRequest = new ImageRequest(background, 6);
            this.imageFetcher.loadImage(bgRequest, bg);
        }

        View right = this.headerLayout.findViewById(R.id.fanslayout);
        View follow = this.headerLayout.findViewById(R.id.followlayout);

        this.settingsButton.setOnClickListener(this);
        TextView followView = (TextView) this.headerLayout.findViewById(R.id.follow);
        TextView fansView = (TextView) this.headerLayout.findViewById(R.id.fans);
        TextView favorView = (TextView) this.headerLayout.findViewById(R.id.favorcount);

        followView.setText(String.valueOf(user.optInt("focusNum")));
        fansView.setText(String.valueOf(user.optInt("fansNum")));
        favorView.setText(String.valueOf(user.optInt("favorNum")));
        right.setOnClickListener(this);
        follow.setOnClickListener(this);
    }

    /**
     * Requests one page of 30 items for the current tab; nothing is sent without a userId. Tabs
     * map to request types as 1 to 7, 2 to 3 and 3 to 8, and any other tab value sends 0. The page
     * number goes into the constructor, while setPage receives currentTab. For example, on tab 2
     * with tab2Page 1, the request carries type 3, page 1 and setPage(2).
     */
    final void loadArticles(int page) {
        if (TextHelper.isBlank(this.userId)) {
            return;
        }
        int tabType = 0;
        switch (this.currentTab) {
            case 1:
                tabType = 7;
                break;

            case 3:
                tabType = 8;
                break;

            case 2:
                tabType = 3;
                break;
        }
        NodeListRequest request = new NodeListRequest(this, tabType, page, 30, this.userId, null);
        request.setPage(this.currentTab);
        ApiClient.loadList(request, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set:
                UserEditFramgent editFrag = new UserEditFramgent();
                ((MainActivity) this.getHostActivity()).showPage(editFrag);
                break;
            case R.id.addfollow:
                MainActivity activity = (MainActivity) this.getActivity();
                // Without a network, nothing changes and a toast is shown.
                if (!SystemUtil.isNetworkAvailable()) {
                    activity.showToast("当前无网络请链接后重试");
                    return;
                }
                // The button text, the following flag and UserManager's follow list are all
                // updated before the server call, so the screen flips at once.
                // EmptyUserHomeCallback receives the unfollow result and UserHomeRequestListener
                // the follow result.
                if (this.following) {
                    this.followButton.setText("+关注");
                    this.following = false;
                    UserManager.getInstance().removeFollow(this.userId);
                    ApiClient.unfollowUser(this.userId, new EmptyUserHomeCallback(this));
                } else {
                    this.followButton.setText("取消关注");
                    this.following = true;
                    UserManager.getInstance().addFollow(this.userId);
                    ApiClient.followUser(this.userId, new UserHomeRequestListener(this));
                }
                break;
            case R.id.sendmsg:
                ChatFragment chatFrag = new ChatFragment();
                Bundle conArgs = new Bundle();
                // userProfile is only set after showUserInfo has run; a tap before that is
                // ignored.
                if (this.userProfile == null)
                    return;
                conArgs.putString("key_user", this.userProfile.toString());
                chatFrag.setArguments(conArgs);
                MainActivity mActivity = (MainActivity) this.getHostActivity();
                if (mActivity == null)
                    return;
                mActivity.showPage(chatFrag);
                break;
            case R.id.fanslayout:
                // The fans and follow rows open the same FansOrFollowFragment, told apart by
                // key_gettype: 1 here and 2 for the follow row. The title name is "我" when the
                // page belongs to the signed-in user; otherwise it is the name from userInfo.
                MainActivity activity1 = (MainActivity) this.getHostActivity();
                FansOrFollowFragment fansFrag = new FansOrFollowFragment();
                Bundle argument = new Bundle();
                argument.putString("key_userid", this.userId);
                argument.putInt("key_gettype", 1);
                String name = UserManager.getInstance().isCurrentUser(this.userId) ? "我" : this.userInfo.optString("name");
                argument.putString("key_username", name);
                fansFrag.setArguments(argument);
                activity1.showPage(fansFrag);
                break;

            case R.id.followlayout:
                MainActivity mainActivity1 = (MainActivity) this.getHostActivity();
                FansOrFollowFragment followFrag = new FansOrFollowFragment();
                Bundle args1 = new Bundle();
                args1.putString("key_userid", this.userId);
                args1.putInt("key_gettype", 2);
                String name1 = UserManager.getInstance().isCurrentUser(this.userId) ? "我" : this.userInfo.optString("name");
                args1.putString("key_username", name1);
                followFrag.setArguments(args1);
                mainActivity1.showPage(followFrag);
                break;

            case R.id.favorlayout:
                // Passes the whole userInfo JSON as text to FavorFragment; onPositionChanged opens
                // the same page for tab position 3.
                FavorFragment favorFrag = new FavorFragment();
                Bundle favorArgs = new Bundle();
                favorArgs.putString("key_user", this.userInfo.toString());
                favorFrag.setArguments(favorArgs);
                ((MainActivity) this.getHostActivity()).showPage(favorFrag);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header and the in-list tab bar are inflated without a parent because onViewCreated
        // attaches them to the list itself. A fresh pair is made for each new view.
        View layout = this.inflateLayout(R.layout.user_home, inflater, container);
        this.headerLayout = (PullHeaderLayout) inflater.inflate(R.layout.header_user_home, null);
        this.headerTabBar = (CellUserHomeTab) inflater.inflate(R.layout.user_home_tab, null);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the end of onViewCreated, so the listener lives only as
        // long as the view.
        EventBus.getInstance().unregister(this.dataListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity activity = (MainActivity) this.getHostActivity();
        // Positions count the header rows. The tab bar header was added with null data, so tapping
        // a header gives a null item and opens nothing.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        Article item = (Article) adapter.getItem(position);
        if (item != null) {
            BaseFragment content = new ArticleContentFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("article", item);
            content.setArguments(bundle);
            activity.showPage(content);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pullRefreshList = (PullToRefreshPullListView) view.findViewById(R.id.pull_refresh_list);
        // More items load when the list is pulled from its end; UserHomeRefreshListener handles
        // that pull.
        this.pullRefreshList.setMode(RefreshMode.PULL_FROM_END);
        this.loadingDialog = new LoadingDialog(this.getHostActivity());
        this.pullRefreshList.setOnRefreshListener(new UserHomeRefreshListener(this));

        this.listView = (PullListView) this.pullRefreshList.getRefreshableView();
        this.listView.setOnItemClickListener(this);

        this.tabBar = (CellUserHomeTab) view.findViewById(R.id.tab);
        // The layout's tab bar starts hidden, while the copy added as a list header is visible.
        this.tabBar.setVisibility(View.GONE);

        this.listView.setPullHeader(this.headerLayout);
        this.listView.addHeaderView(this.headerTabBar, null, false);
        this.listView.setPullImage(this.headerLayout.getImage());
        this.listView.setOnScrollListener(this);

        this.headerTabBar.setTabListener(this);
        this.tabBar.setTabListener(this);
        // These controls live in the header rather than the fragment layout, so they are looked up
        // on headerLayout.
        this.settingsButton = (ImageButton) this.headerLayout.findViewById(R.id.set);
        this.followButton = (Button) this.headerLayout.findViewById(R.id.addfollow);
        this.sendMsgButton = (Button) this.headerLayout.findViewById(R.id.sendmsg);
        this.followLayout = this.headerLayout.findViewById(R.id.addfollowlayout);
        this.messageLayout = this.headerLayout.findViewById(R.id.sendmsglayout);

        this.favorLayout = this.headerLayout.findViewById(R.id.favorlayout);
        this.favorLayout.setOnClickListener(this);
        this.sendMsgButton.setOnClickListener(this);
        this.followButton.setOnClickListener(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.userId = bundle.getString("userid");
            UserItem user = UserManager.getInstance().getCurrentUser();
            // Three cases give another user's page and return early: a blank userid, no signed-in
            // user, or an id that differs from the signed-in user's. A bundle holding the
            // signed-in user's own id falls through to the own-page setup below, as does a missing
            // bundle.
            if (TextHelper.isBlank(this.userId) || (user == null) || (!this.userId.equals(user.getId()))) {
                this.settingsButton.setVisibility(View.GONE);
                this.followButton.setVisibility(View.VISIBLE);
                this.sendMsgButton.setVisibility(View.VISIBLE);
                this.headerLayout.findViewById(R.id.right).setVisibility(View.VISIBLE);
                this.followLayout.setVisibility(View.VISIBLE);
                this.messageLayout.setVisibility(View.VISIBLE);
                // Button text and the following flag start from UserManager's follow list.
                if (UserManager.getInstance().isFollowing(this.userId)) {
                    this.followButton.setText("取消关注");
                    this.following = true;
                } else {
                    this.followButton.setText("+关注");
                    this.following = false;
                }
                CellUserHomeTab cellUserHomeTab = this.tabBar;
                String uid = this.userId;
                cellUserHomeTab.hideFavorTab();
                CellUserHomeTab cellUserHomeTab1 = this.headerTabBar;
                String uid2 = this.userId;
                cellUserHomeTab1.hideFavorTab();

                if (UserHomeFragment.needReload && (!TextHelper.isBlank(this.userId)) && UserManager.getInstance().isCurrentUser(this.userId)) {
                    UserHomeFragment.needReload = false;
                    this.tab1Adapter = null;
                    this.tab2Adapter = null;
                }
                String s = ">>" + this.tab2Adapter + "," + this.tab1Adapter;
                // On the first view, tab 2 is selected, and a null or empty adapter reloads page
                // 1; otherwise the adapter is restored and the list scrolls to position 1. A
                // rebuilt view keeps currentTab and reloads only a null adapter, so an empty one
                // is reused as is.
                if (this.currentTab == -1) {
                    this.tabBar.setSelectedTab(2);
                    this.headerTabBar.setSelectedTab(2);
                    this.currentTab = 2;
                    if (this.tab2Adapter == null || this.tab2Adapter.getCount() == 0) {
                        this.tab2Page = 1;
                        this.loadArticles(this.tab2Page);
                    } else {
                        this.listView.setAdapter(this.tab2Adapter);
                        this.listView.setSelection(1);
                    }
                } else {
                    this.tabBar.setSelectedTab(this.currentTab);
                    this.headerTabBar.setSelectedTab(this.currentTab);
                    switch (this.currentTab) {
                        case 2:
                            if (this.tab2Adapter == null) {
                                this.tab2Page = 1;
                                this.loadArticles(this.tab2Page);
                            } else {
                                this.listView.setAdapter(this.tab2Adapter);
                                this.listView.setSelection(1);
                            }
                            break;

                        case 1:
                            if (this.tab1Adapter == null) {
                                this.tab1Page = 1;
                                this.loadArticles(this.tab1Page);
                            } else {
                                this.listView.setAdapter(this.tab1Adapter);
                                this.listView.setSelection(1);
                            }
                            break;

                        case 3:
                            if (this.tab3Adapter == null) {
                                this.tab3Page = 1;
                                this.loadArticles(this.tab3Page);
                            } else {
                                this.listView.setAdapter(this.tab3Adapter);
                                this.listView.setSelection(1);
                            }
                            break;
                    }
                }

                // A cached profile is drawn at once and then refreshed from the server through
                // UserHomeInfoCallback.
                if (!TextHelper.isBlank(this.userId)) {
                    if (this.userProfile != null) {
                        this.showUserInfo(this.userProfile);
                    }
                    ApiClient.getUserInfo(this.userId, new UserHomeInfoCallback(this));
                }

                // Registered again with every new view; onDestroyView removes it.
                this.dataListener = new ClearUserHomeCallback(this);
                EventBus.getInstance();
                EventBus.register(13, this.dataListener);
                return;
            }
        }
        // Own page: settings shown, the follow and message rows removed, and their buttons
        // invisible.
        this.settingsButton.setVisibility(View.VISIBLE);
        this.headerLayout.findViewById(R.id.right).setVisibility(View.GONE);
        this.followLayout.setVisibility(View.GONE);
        this.messageLayout.setVisibility(View.GONE);
        this.followButton.setVisibility(View.INVISIBLE);
        this.sendMsgButton.setVisibility(View.INVISIBLE);
        // Without arguments the page shows the signed-in user
        if (bundle == null) {
            UserItem user1 = UserManager.getInstance().getCurrentUser();
            if (user1 != null) {
                // Only this path sets userInfo; a bundle holding the user's own id does not.
                this.userInfo = user1.getJson();
                this.userId = user1.getId();
                this.showUserInfo(user1.getJson());
            }
        }
        CellUserHomeTab cellUserHomeTab = this.tabBar;
        String uid = this.userId;
        cellUserHomeTab.hideFavorTab();
        CellUserHomeTab cellUserHomeTab1 = this.headerTabBar;
        String uid2 = this.userId;
        cellUserHomeTab1.hideFavorTab();
        if (needReload && (!TextHelper.isBlank(this.userId)) && UserManager.getInstance().isCurrentUser(this.userId)) {
            needReload = false;
            this.tab1Adapter = null;
            this.tab2Adapter = null;
        }
        String s = ">>" + this.tab2Adapter + "," + this.tab1Adapter;
        // Same tab restoration as in the other-user branch above.
        if (this.currentTab == -1) {
            this.tabBar.setSelectedTab(2);
            this.headerTabBar.setSelectedTab(2);
            this.currentTab = 2;
            if (this.tab2Adapter == null || this.tab2Adapter.getCount() == 0) {
                this.tab2Page = 1;
                this.loadArticles(this.tab2Page);
            } else {
                this.listView.setAdapter(this.tab2Adapter);
                this.listView.setSelection(1);
            }
        } else {
            this.tabBar.setSelectedTab(this.currentTab);
            this.headerTabBar.setSelectedTab(this.currentTab);
            switch (this.currentTab) {
                case 2:
                    if (this.tab2Adapter == null) {
                        this.tab2Page = 1;
                        this.loadArticles(this.tab2Page);
                    } else {
                        this.listView.setAdapter(this.tab2Adapter);
                        this.listView.setSelection(1);
                    }
                    break;

                case 1:
                    if (this.tab1Adapter == null) {
                        this.tab1Page = 1;
                        this.loadArticles(this.tab1Page);
                    } else {
                        this.listView.setAdapter(this.tab1Adapter);
                        this.listView.setSelection(1);
                    }
                    break;

                case 3:
                    if (this.tab3Adapter == null) {
                        this.tab3Page = 1;
                        this.loadArticles(this.tab3Page);
                    } else {
                        this.listView.setAdapter(this.tab3Adapter);
                        this.listView.setSelection(1);
                    }
                    break;
            }
        }

        if (!TextHelper.isBlank(this.userId)) {
            if (this.userProfile != null) {
                this.showUserInfo(this.userProfile);
            }
            ApiClient.getUserInfo(this.userId, new UserHomeInfoCallback(this));
        }

        this.dataListener = new ClearUserHomeCallback(this);
        EventBus.getInstance();
        EventBus.register(13, this.dataListener);
    }

    /**
     * Steps the failed tab's page counter back by one, never below 1. After 500 ms it posts
     * UserHomeAdapterRefresher with that page, the tab's adapter and the type. For example, a
     * failure on type 2 with tab2Page 3 leaves tab2Page at 2 and posts page 2; with tab2Page 1, it
     * stays 1. An unknown type posts page 1 with a null adapter.
     */
    @Override
    public final void onError(int type, int page) {
        int pageToLoad = 1;
        UserHomeTimelineAdapter adapter = null;

        switch (type) {
            case 1:
                adapter = this.tab1Adapter;
                if (this.tab1Page > 1) {
                    this.tab1Page--;
                }
                pageToLoad = this.tab1Page;
                break;
            case 2:
                adapter = this.tab2Adapter;
                if (this.tab2Page > 1) {
                    this.tab2Page--;
                }
                pageToLoad = this.tab2Page;
                break;
            case 3:
                adapter = this.tab3Adapter;
                if (this.tab3Page > 1) {
                    this.tab3Page--;
                }
                pageToLoad = this.tab3Page;
                break;

        }

        this.pullRefreshList.postDelayed(new UserHomeAdapterRefresher(this, pageToLoad, adapter, type), 500);
    }

    @Override
    public final void onLoaded(int type, int page, List items) {
        // Non-empty results go to the list's thread through UserHomeListUpdater. For a null or
        // empty list, this switch reads page as a tab number from 1 to 3 and only lowers that
        // tab's counter. For example, page 3 with tab3Page 2 sets it to 1, and tab3Page 1 stays 1.
        if ((items != null) && (items.size() != 0)) {
            this.listView.post(new UserHomeListUpdater(this, page, type, items));
        } else {
            switch (page) {
                case 1:
                    if (this.tab1Page > 1) {
                        this.tab1Page--;
                    }
                    break;
                case 2:
                    if (this.tab2Page > 1) {
                        this.tab2Page--;
                    }
                    break;
                case 3:
                    if (this.tab3Page > 1) {
                        this.tab3Page--;
                    }
                    break;
            }
        }
    }

    @Override
    public final void onPositionChanged(int position) {
        // Tab bar positions 0 and 2 select tabs 1 and 2. Position 3 opens FavorFragment without
        // changing the tab, and any other position does nothing. A tap on the tab already selected
        // is ignored because the new value is compared with the saved one. A tab with no adapter
        // shows the loading dialog and loads page 1.
        int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        int tabTop = this.headerTabBar.getTop();
        String log = ">>" + tabTop;
        int tab = this.currentTab;

        switch (position) {
            case 0:
                this.currentTab = 1;
                if (this.currentTab != tab) {
                    this.tabBar.setSelectedTab(1);
                    this.headerTabBar.setSelectedTab(1);
                    if (this.tab1Adapter == null) {
                        this.tab1Page = 1;
                        this.loadingDialog.show();
                        this.loadArticles(this.tab1Page);
                    } else {
                        this.listView.setAdapter(this.tab1Adapter);
                        // When the list is scrolled beyond its first two rows, it jumps to the
                        // last header row. Otherwise position 2 is placed at the tab bar's current
                        // top offset.
                        if (firstVisiblePosition > 1) {
                            this.listView.setSelection(this.listView.getHeaderViewsCount() - 1);
                        } else {
                            this.listView.setSelectionFromTop(2, tabTop);
                        }
                        // showUserInfo returns at once when userInfo is null, so this redraw only
                        // happens on the signed-in user's page without arguments.
                        this.showUserInfo(this.userInfo);
                    }
                }
                break;
            case 2:
                this.currentTab = 2;
                if (this.currentTab != tab) {
                    this.tabBar.setSelectedTab(2);
                    this.headerTabBar.setSelectedTab(2);
                    if (this.tab2Adapter == null) {
                        this.tab2Page = 1;
                        this.loadArticles(this.tab2Page);
                        this.loadingDialog.show();
                    } else {
                        this.listView.setAdapter(this.tab2Adapter);
                        if (firstVisiblePosition > 1) {
                            this.listView.setSelection(this.listView.getHeaderViewsCount() - 1);
                        } else {
                            this.listView.setSelectionFromTop(2, tabTop);
                        }
                        this.showUserInfo(this.userInfo);
                    }
                }
                break;

            case 3:
                FavorFragment favorFrag = new FavorFragment();
                Bundle favorArgs = new Bundle();
                favorArgs.putString("key_user", this.userInfo.toString());
                favorFrag.setArguments(favorArgs);
                ((MainActivity) this.getHostActivity()).showPage(favorFrag);
                break;
        }
    }
}
