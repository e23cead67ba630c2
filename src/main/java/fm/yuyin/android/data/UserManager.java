/*
 * Keeps the signed-in user and that user's follow and fan lists as a singleton. The current user
 * lives only as JSON under "user_save_key" in DataStore preferences and is re-read on every query;
 * the lists are loaded from the DataStore cache and then replaced by FollowsHandler and
 * FansHandler when fresh data arrives. autoLogin starts the login flows, whose handlers save the
 * user and call refreshLists; follow changes post event 14.
 */
package fm.yuyin.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.ui.fragment.HomeFragment;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户管理器
 */
public final class UserManager {
    private static final UserManager instance = new UserManager();
    /**
     * Replaced wholesale by the handlers and refreshLists, so a reference taken earlier may go
     * stale.
     */
    List follows;
    List fans;
    private UserItem currentUser;

    private UserManager() {
        follows = new ArrayList();
        fans = new ArrayList();
    }

    /**
     * Reads the three preferences to keep before the whole "yuyin_data" file is cleared, then
     * writes them back along with the guide version.
     */
    public static void logout() {
        String shortcut = DataStore.getPreference(MyApplication.appContext,
                "INSTALL_SHORTCUT");
        String downloadTip = DataStore.getPreference(MyApplication.appContext,
                "GestureTipDialog_download");
        String playTip = DataStore.getPreference(MyApplication.appContext,
                "GestureTipDialog_play");
        ThirdPartyManager.getInstance(MyApplication.appContext).resetAccounts();
        DataStore.putPreference(MyApplication.appContext, "user_save_key", "");
        DataStore.putPreference(MyApplication.appContext, "user_cookie", "");

        SharedPreferences prefs;
        Context owner;
        Context cont = MyApplication.appContext;
        if (cont == null)
            owner = MyApplication.appContext;
        else
            owner = cont;
        prefs = owner.getSharedPreferences("yuyin_data", 0);
        SharedPreferences.Editor edit = prefs.edit();
        // clear wipes every key, including the stored login type and email credentials, so
        // autoLogin finds nothing afterwards.
        edit.clear();
        edit.commit();
        DataStore.putPreference(MyApplication.appContext, "showGuide",
                StoragePaths.guideVersion);
        DataStore.putPreference(MyApplication.appContext,
                "INSTALL_SHORTCUT", shortcut);
        DataStore.putPreference(MyApplication.appContext,
                "GestureTipDialog_play", playTip);
        DataStore.putPreference(MyApplication.appContext,
                "GestureTipDialog_download", downloadTip);

        HomeFragment.popVisible = false;
    }

    /**
     * data must not be null; the whole object is stored as its JSON text.
     */
    public static void saveUser(JSONObject data) {
        DataStore.putPreference(MyApplication.appContext, "user_save_key",
                data.toString());
    }

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Returns an empty list when the cache is blank or not valid JSON; objects in "nodes" become
     * UserItems and other entries are skipped.
     */
    private static List loadUserList(String fileName) {
        List item = new ArrayList();
        String data = DataStore.readCache(fileName);
        if (!TextHelper.isBlank(data))
            try {
                JSONObject node = new JSONObject(data);
                JSONArray subNode = node.optJSONArray("nodes");
                int len = subNode.length();
                List articles = new ArrayList();
                for (int i = 0; i < len; i++) {
                    JSONObject sub = subNode.optJSONObject(i);
                    if (sub != null) {
                        UserItem article = new UserItem();
                        article.json = sub;
                        articles.add(article);
                    }
                }

                item = articles;
            } catch (JSONException e) {
            }
        return item;
    }

    public final void addFollow(String id) {
        UserItem item = new UserItem();
        // The item carries only an id, which is all that isFollowing and removeFollow compare; no
        // duplicate check is made.
        item.cachedId = id;
        follows.add(item);
        EventBus.getInstance().post(14, null);
    }

    /**
     * Requires a saved current user, since the id comes from getCurrentUser(), which returns null
     * when nobody is signed in.
     */
    public final void refreshLists() {
        // Cached lists are installed first so callers see data at once; when online, page 1 with a
        // limit of Integer.MAX_VALUE asks for the full list, and the handlers replace the lists
        // later.
        follows = loadUserList("user_follows");
        if (SystemUtil.isNetworkAvailable())
            ApiClient.getFollowing(getCurrentUser().getId(), 1,
                    Integer.MAX_VALUE, new FollowsHandler(this));
        fans = loadUserList("user_fans");
        if (SystemUtil.isNetworkAvailable())
            ApiClient.getFans(getCurrentUser().getId(), 1, Integer.MAX_VALUE,
                    new FansHandler(this));
    }

    public final void removeFollow(String id) {
        int index = -1;
        UserItem item = null;
        int i = 0;
        // Linear search for the first item whose id equals id; event 14 is posted whether or not
        // an item was removed.
        do {
            if (i >= follows.size())
                break;
            item = (UserItem) follows.get(i);
            if (item.getId().equals(id)) {
                index = i;
                break;
            }
            i++;
        } while (true);
        if (index == -1) {
            EventBus.getInstance().post(14, null);
            return;
        } else {
            follows.remove(index);
            EventBus.getInstance().post(14, null);
            return;
        }
    }

    public final boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public final boolean isFollowing(String id) {
        boolean flag = false;
        List list = follows;
        // Locks the list object held right now; id must not be null, and a null or empty list
        // answers false.
        synchronized (list) {
            List flist = follows;
            if (flist != null && flist.size() != 0) {
                Iterator iterator = flist.iterator();
                UserItem item;
                do {
                    if (!iterator.hasNext())
                        return false;
                    item = (UserItem) iterator.next();
                    String log = (">" + id) + ">" + item.getId();
                } while (!id.equals(item.getId()));
                flag = true;
            }
        }
        return flag;
    }

    public final boolean isCurrentUser(String userId) {
        UserItem item = getCurrentUser();
        while (item == null || !item.getId().equals(userId)) return false;
        return true;
    }

    public final UserItem getCurrentUser() {
        UserItem user = null;
        // Parses the saved JSON on every call and returns a new UserItem each time; malformed JSON
        // clears currentUser and yields null.
        String userStr = DataStore.getPreference(MyApplication.appContext, "user_save_key");
        if (!TextHelper.isBlank(userStr)) {
            try {
                UserItem item = new UserItem();
                item.json = new JSONObject(userStr);
                currentUser = item;
            } catch (JSONException e) {
                currentUser = null;
            }
            user = currentUser;
        }
        return user;
    }

    public final void autoLogin() {
        // A stored login type takes precedence: a numeric value starts the third-party check, and
        // a non-numeric one ends auto login.
        String loginType = DataStore.getPreference(MyApplication.appContext, "user_loginytype");
        if (!TextHelper.isBlank(loginType)) {
            int type;
            try {
                type = Integer.parseInt(loginType);
            } catch (NumberFormatException e) {
                return;
            }
            ApiClient.checkThirdParty(type, new LoginTypeHandler(this, type));
        } else {
            String email = DataStore.getPreference(MyApplication.appContext, "user_email");
            String pass = DataStore.getPreference(MyApplication.appContext, "user_passwd");
            // Otherwise email login runs only when both the stored email and password are
            // non-blank.
            if (!TextHelper.isBlank(email) && !TextHelper.isBlank(pass)) {
                ApiClient.login(email, pass, new EmailLoginHandler(this));
            }
        }
    }
}
