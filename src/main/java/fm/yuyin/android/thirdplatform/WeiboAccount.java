/*
 * Holds one Weibo login: user id, token, expiry and profile fields, persisted as a JSON string
 * under weibo_account_json_key. The constructor creates weiboClient and loads the saved JSON.
 * login starts an SSO flow whose WeiboLoginCallback fills the fields, saves them, and fetches the
 * profile through getFriendshipsApi. tokenInfo is rebuilt from accessToken and expiresIn on each
 * load or authorization, and friendshipsApi has to be cleared at the same time so that
 * getFriendshipsApi picks up the new token.
 */
package fm.yuyin.android.thirdplatform;

import android.app.Activity;
import android.content.Context;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.b_2;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.util.TextHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboAccount {

    private Context context;
    public String userId = "";
    public String accessToken = "";
    public String expiresIn = "";
    public String screenName = "";
    public String profileImageUrl = "";
    /**
     * Last profile response; saveAccount writes the account keys into this same object and stores
     * it whole.
     */
    public JSONObject userInfo = null;
    public b_2 weiboClient = null;
    public com.weibo.sdk.android.b.a ssoHandler = null;
    public a_2 tokenInfo = null;
    public com.weibo.sdk.android.a.e friendshipsApi = null;
    public com.weibo.sdk.android.a.a statusesApi = null;
    public com.weibo.sdk.android.a.b friendsApi = null;
    public com.weibo.sdk.android.a.c searchApi = null;

    com.weibo.sdk.android.d emptyAuthListener = new WeiboEmptyAuthListener(this);
    /**
     * WeiboAuthListener resets this to null after each authorization.
     */
    public WeiboPlaceholder callback = null;
    com.weibo.sdk.android.d authListener = new WeiboAuthListener(this);

    public WeiboAccount(Context context) {
        this.weiboClient = b_2.a("WEIBO_APP_KEY", "http://voiceapp.example");
        this.context = context;
        loadAccount();
    }

    /**
     * Long.valueOf throws NumberFormatException when userId is empty or not numeric, as it is
     * until a login or load sets it.
     */
    public final long getUserId() {
        return Long.valueOf(userId);
    }

    /**
     * The flow ends in WeiboLoginCallback; any exception thrown while starting it is printed, and
     * the callback is not told.
     */
    public final void login(Activity activity, LoginCallback callback) {
        String clientDump = ">>" + this.weiboClient;
        this.ssoHandler = new com.weibo.sdk.android.b.a(activity, this.weiboClient);
        try {
            String listenerDump = ">>" + this.emptyAuthListener;
            com.umeng.analytics.MobclickAgent.onEvent(activity, "sinalogin");
            this.ssoHandler.a(new WeiboLoginCallback(this, callback, (byte) 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built from the tokenInfo current at first call; a new authorization clears it first.
     */
    public final com.weibo.sdk.android.a.e getFriendshipsApi() {
        if (this.friendshipsApi == null) {
            this.friendshipsApi = new com.weibo.sdk.android.a.e(this.tokenInfo);
        }
        return this.friendshipsApi;
    }

    /**
     * Returns true when a saved JSON string exists and tokenInfo was built from it. Returns false
     * when nothing is saved, or when parsing fails while accessToken or expiresIn is still blank.
     * If a later key is missing, the fields already read stay set and tokenInfo is still built.
     */
    public final boolean loadAccount() {
        boolean done = false;
        String content = DataStore.getPreference(this.context, "weibo_account_json_key");
        if (!TextHelper.isBlank(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                this.userId = jsonObject.getString("uid");
                this.accessToken = jsonObject.getString("access_token");
                this.expiresIn = jsonObject.getString("expires_in");
                // Older saves kept an absolute date; turn it into a remaining duration
                try {
                    Long.parseLong(this.expiresIn);
                } catch (NumberFormatException e) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    try {
                        // The text must contain '+': everything before it is trimmed and parsed
                        // with the pattern above, and the stored value becomes the milliseconds
                        // from now to that moment, negative if it has passed. Without '+', indexOf
                        // gives -1 and substring throws StringIndexOutOfBoundsException, which
                        // none of these catches handle.
                        Date date = dateFormat.parse(this.expiresIn.substring(0, this.expiresIn.indexOf("+")).trim());
                        this.expiresIn = String.valueOf(date.getTime() - System.currentTimeMillis());
                    } catch (ParseException e1) {
                        // An unparseable date leaves a zero remaining duration.
                        this.expiresIn = "0";
                        e1.printStackTrace();
                    }
                }
                this.screenName = jsonObject.getString("screen_name");
                this.profileImageUrl = jsonObject.getString("profile_image_url");
            } catch (JSONException e) {
                e.printStackTrace();
                if (TextHelper.isBlank(this.accessToken) || TextHelper.isBlank(this.expiresIn)) {
                    return false;
                }
            }
            // Rebuilt on every successful load so tokenInfo matches the fields just read; an
            // already built friendshipsApi keeps the tokenInfo it was made with.
            this.tokenInfo = new a_2(this.accessToken, this.expiresIn);
            done = true;
        }

        return done;
    }

    /**
     * Writes into userInfo itself when it is set, so the stored JSON is the last profile response
     * plus uid, token and expiry. screen_name and profile_image_url are written only when
     * non-blank; otherwise any values from the profile response stay. Unlike
     * QqAccount.saveAccount, it does not reload.
     */
    public final boolean saveAccount() {
        JSONObject jsonObject = null;
        if (this.userInfo == null) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = this.userInfo;
        }
        try {
            jsonObject.put("uid", this.userId);
            jsonObject.put("access_token", this.accessToken);
            jsonObject.put("expires_in", this.expiresIn);

            if (!TextHelper.isBlank(this.screenName)) {
                jsonObject.put("screen_name", this.screenName);
            }

            if (!TextHelper.isBlank(this.profileImageUrl)) {
                jsonObject.put("profile_image_url", this.profileImageUrl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        DataStore.putPreference(this.context, "weibo_account_json_key", jsonObject.toString());
        return true;
    }
}
