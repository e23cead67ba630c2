/*
 * Screen listing the signed-in Weibo user's friends, one cursor-driven page at a time, with a
 * keyword search over the users they follow. The SDK API objects are created once and cached on
 * the shared WeiboAccount. When a page arrives, the SDK calls a(String), parseUserPage updates
 * nextCursor and totalNumber, and the new users are posted to the list view through
 * WeiboFragmentListUpdater. Reaching the last item asks for the next page. The searching flag
 * decides which adapter the list shows, and both the back button and exitSearchMode return from
 * search results to the friend list.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.weibo.sdk.android.a_2;

import fm.yuyin.android.R;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.thirdplatform.WeiboAccount;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshListener;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListView;
import fm.yuyin.android.ui.widget.pulltoRefresh.RefreshMode;
import fm.yuyin.android.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        com.weibo.sdk.android.net.g, BackInterceptor, RefreshListener {
    /**
     * Static, so one handler is shared by every instance of this fragment.
     */
    static Handler handler = new WeiboFragmentHandler();
    ImageButton backButton;
    Button searchButton;
    EditText searchInput;
    PullToRefreshListView refreshList;
    ListView listView;
    WeiboUserAdapter userAdapter;
    WeiboUserAdapter searchAdapter;
    int pageIndex = 0;
    boolean searching = false;
    /**
     * Built with a null list and shown while a search request is pending.
     */
    WeiboUserAdapter searchLoadingAdapter = new WeiboUserAdapter(this, null);

    WeiboAccount platform;
    com.weibo.sdk.android.a.b friendsApi;
    com.weibo.sdk.android.a.c searchApi;
    int totalNumber = 0;
    /**
     * Zero before the first page arrives, and zero again when the server reports no further pages;
     * onLastItemVisible loads more only while it is non-zero.
     */
    private int nextCursor = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(R.layout.weibo, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = (ImageButton) view.findViewById(R.id.back);
        searchButton = (Button) view.findViewById(R.id.search);
        searchInput = (EditText) view.findViewById(R.id.edittext);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Pull gestures are off, but the fragment is still registered as RefreshListener, so
        // onLastItemVisible drives paging.
        refreshList.setMode(RefreshMode.DISABLED);
        listView = (ListView) refreshList.getRefreshableView();
        refreshList.setOnRefreshListener(this);

        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        platform = ThirdPartyManager.getInstance(getHostActivity()).getWeiboAccount();
        a_2 session = platform.tokenInfo;

        // The API objects are set up only when token info exists and its a() check passes;
        // otherwise friendsApi and searchApi stay null.
        if (session != null && session.a()) {
            // the account creates its API objects on first use
            if (platform.friendsApi == null) {
                platform.friendsApi = new com.weibo.sdk.android.a.b(platform.tokenInfo);
            }
            friendsApi = platform.friendsApi;
            // The first friends page is requested with cursor 0, and its result arrives through
            // a(String) or a(i) on this fragment.
            friendsApi.a(platform.getUserId(), 0, this);

            if (platform.searchApi == null) {
                platform.searchApi = new com.weibo.sdk.android.a.c(platform.tokenInfo);
            }
            searchApi = platform.searchApi;
        } else {
            String message = "ri " + session + ">";
        }

        // Keyboard actions in the search box go through DebouncedEditorActionListener.
        searchInput.setOnEditorActionListener(new DebouncedEditorActionListener(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The soft input mode is a setting for the whole window, so it is applied again each time
        // this fragment resumes.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Reattaches whichever list matches the current mode, so results shown before a pause come
        // back after it.
        if (searching) {
            listView.setAdapter(searchAdapter);
        } else {
            listView.setAdapter(userAdapter);
        }
    }

    /**
     * Reads a top-level JSON array whose items carry uid and nickname, with no avatar. On
     * malformed JSON it logs and returns the users read so far, possibly none.
     */
    static List parseUserList(String ret) {
        List userList = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(ret);
            int total = jsonArray.length();
            for (int i = 0; i < total; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String uid = jsonObject.getString("uid");
                String name = jsonObject.getString("nickname");
                WeiboUser user = new WeiboUser(name, null, uid);
                userList.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Expects an object with users, next_cursor and total_number, and as a side effect stores the
     * cursor and total in this fragment. If users or next_cursor is missing, parsing stops before
     * any user is read and an empty list comes back. A missing users key also leaves both fields
     * unchanged.
     */
    private List parseUserPage(String ret) {
        List userList = new ArrayList();
        try {
            JSONObject root = new JSONObject(ret);
            JSONArray userArray = root.getJSONArray("users");
            nextCursor= root.getInt("next_cursor");
            totalNumber=root.getInt("total_number");
            int total = userArray.length();
            for (int i = 0; i < total; i++) {
                JSONObject jsonObject = userArray.getJSONObject(i);
                String name = jsonObject.getString("screen_name");
                String avatar = jsonObject.getString("profile_image_url");
                // getString turns a numeric id into its text form; fetchAvatars later parses it
                // back with Long.valueOf.
                String uid = jsonObject.getString("id");

                WeiboUser user = new WeiboUser(name, avatar, uid);
                userList.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The first back press leaves search results, and only a press outside search
                // leaves the page.
                if (searching) {
                    searching = false;
                    listView.setAdapter(userAdapter);
                } else {
                    getHostActivity().onBackPressed();
                }
                break;
            case R.id.search:
                String keyword = searchInput.getText().toString();
                // A blank keyword is ignored. Otherwise search mode and the loading adapter are
                // set before the request, and WeiboSearchCallback receives the results.
                if (!TextHelper.isBlank(keyword)) {
                    searching = true;
                    listView.setAdapter(searchLoadingAdapter);

                    String message = "search >" + keyword;
                    searchApi.a(keyword, com.weibo.sdk.android.a.g.ATTENTIONS, com.weibo.sdk.android.a.h.ATTENTIONS,
                            new WeiboSearchCallback(this));
                }

                break;

            default:
                break;
        }
    }

    @Override
    public final void a(String response) {
        // Parsing happens on the calling thread, and only the adapter update is posted, so it runs
        // on the UI thread.
        try {
            List userList = parseUserPage(response);
            listView.post(new WeiboFragmentListUpdater(this, userList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one request per user, keyed by the user's uid as a long, and each response goes to a
     * WeiboProfileImageCallback tied to that user. A uid that is not numeric makes Long.valueOf
     * throw, which ends the loop.
     */
    final void fetchAvatars(List userList) {
        int size = userList.size();

        ThirdPartyManager third = ThirdPartyManager.getInstance(getHostActivity());
        com.weibo.sdk.android.a.e friendshipsApi = third.getWeiboAccount().getFriendshipsApi();

        for (int i = 0; i < size; i++) {
            WeiboUser user = (WeiboUser) userList.get(i);
            friendshipsApi.a(Long.valueOf(user.uid), new WeiboProfileImageCallback(this, user));
        }

    }

    @Override
    public final void a(com.weibo.sdk.android.i error) {
    }

    @Override
    public final boolean exitSearchMode() {
        if (searching) {
            searching = false;
            listView.setAdapter(userAdapter);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int arg2, long arg3) {

    }

    @Override
    public final void onLastItemVisible() {
        // Search results are never paged here; for friends, the cursor saved by the last
        // parseUserPage call picks the next page.
        if (nextCursor!=0 && !searching) {
            friendsApi.a(platform.getUserId(), nextCursor, this);
        }
    }


}
