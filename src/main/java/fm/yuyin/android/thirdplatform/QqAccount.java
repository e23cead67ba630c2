/*
 * Holds one QQ login: its openId, tokens and profile fields, persisted as a single JSON string in
 * preferences under qq_account_json_key. The constructor loads that string into the fields and
 * into tencentAuth. saveAccount writes the fields back and reloads, so after a save tencentAuth is
 * rebuilt from the stored values. The share methods build Bundle parameters and post them through
 * tencentAuth with a QqRequestListener subclass that reports to a ShareCallback. QqAccountHandler
 * and the login listeners write fields directly and then call saveAccount.
 */
package fm.yuyin.android.thirdplatform;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class QqAccount {

	private Context context;
	/**
	 * Set by setListener; QqAccountHandler notifies it on message 0.
	 */
	AccountChangeListener listener;
	public String openId = "";
	public String openKey = "";
	public String accessToken = "";
	public String refreshToken = "";
	private boolean authorized = false;
	public String nickname = "";
	public String portrait = "";
	public String userInfo = "";
	/**
	 * Holds this account only weakly; its messages either forward to listener or set openId and
	 * save.
	 */
	private Handler handler = new QqAccountHandler(this);
	public com.tencent.tauth.d tencentAuth;

	public QqAccount(Context context) {
		this.context = context;
		loadAccount();
	}

    /**
     * A fresh tencentAuth is created on every call, including from saveAccount. If the JSON lacks
     * any key, getString throws partway: fields read before the gap keep their new values, later
     * ones keep their old values, and the two tencentAuth calls are skipped.
     */
    private void loadAccount() {
        this.tencentAuth = com.tencent.tauth.d.a("QQ_APP_ID", this.context.getApplicationContext());
        String content = DataStore.getPreference(this.context, "qq_account_json_key");
        if (!TextHelper.isBlank(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                this.openId = jsonObject.getString("qq_openid");
                this.openKey = jsonObject.getString("qq_openkey");
                this.accessToken = jsonObject.getString("qq_access_token");
                this.refreshToken = jsonObject.getString("qq_refresh_token");
                this.nickname = jsonObject.getString("qq_nickname");
                this.portrait = jsonObject.getString("qq_portrait");
                this.userInfo = jsonObject.getString("qq_userinfo");
                this.tencentAuth.a(this.openId);
                this.tencentAuth.a(this.accessToken, this.openKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overwrites the whole stored JSON from the current fields, then reloads so the new
     * tencentAuth receives the saved openId, access token and openKey.
     */
    public final boolean saveAccount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qq_openid", this.openId);
            jsonObject.put("qq_openkey", this.openKey);
            jsonObject.put("qq_access_token", this.accessToken);
            jsonObject.put("qq_refresh_token", this.refreshToken);
            jsonObject.put("qq_nickname", this.nickname);
            jsonObject.put("qq_portrait", this.portrait);
            jsonObject.put("qq_userinfo", this.userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        DataStore.putPreference(this.context, "qq_account_json_key", jsonObject.toString());
        loadAccount();
        return true;
    }

    /**
     * Posts the article as a share with a tracking link whose p parameter is the article id plus a
     * suffix naming the share channel and the user. Example: article id 42 and user id 7 give
     * p=42_sharepushm_shareqq_7, and with no user id the suffix ends in _0.
     */
    public final void shareArticle(Article article, ShareCallback callback) {
        Bundle params = new Bundle();
        params.putString("title", article.getName());

        String trackGroup = new StringBuilder().append("_").append("sharepushm_" + "shareqq").toString();
        String userId = "";
        // Any exception from the user lookup leaves userId empty, which becomes user code 0 below.
        try {
            userId = UserManager.getInstance().getCurrentUser().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userCode = TextHelper.isBlank(userId) ? "0" : userId;
        trackGroup = new StringBuilder().append(trackGroup).append("_").append(userCode).toString();
        String defaultUrl = "http://voiceapp.example/?p=" + article.getArticleId() + trackGroup;
        params.putString("url", defaultUrl);
        params.putString("comment", "用声音记录生活，来自示例网");
        params.putString("summary", article.getSummary());
        params.putString("images", article.getImageUrl());
        params.putString("type", "4");
        this.tencentAuth.a("share/add_share", params, "POST",
                new QqShareArticleListener(this, "add_share", callback));
    }
    
    /**
     * Sends the same share request as shareArticle, but the caller supplies the link and summary,
     * so no tracking suffix is added.
     */
    public final void shareArticleWithUrl(Article article, String audioIntro, String trackUrl, ShareCallback callback) {
        Bundle params = new Bundle();

        params.putString("title", article.getName());
        params.putString("url", trackUrl);
        params.putString("comment", "用声音记录生活，来自示例网");
        params.putString("summary", audioIntro);
        params.putString("images", article.getImageUrl());
        params.putString("type", "4");
        this.tencentAuth.a("share/add_share", params, "POST", new QqShareUrlListener(this, "add_share", callback));
    }

    /**
     * Posts a picture message whose text is url immediately followed by tagline, with no
     * separator. The picture bytes are read from the local path that ImageRequest derives for the
     * article's image URL.
     */
    public final void sharePicture(Article article, String url, String tagline, ShareCallback callback) {
        Bundle params = new Bundle();

        params.putString("content", new StringBuilder().append(url).append(tagline).toString());
        ImageRequest imageRequest = new ImageRequest(article.getImageUrl(), 6);
        params.putByteArray("pic", SystemUtil.readFileBytes(new File(imageRequest.getLocalPath())));
        tencentAuth.a("t/add_pic_t", params, "POST", new QqPicShareListener(this, "add_pic_t", callback));
    }

    /**
     * Replaces any earlier listener; ThirdPartyLoginHelper.qqLogin registers itself here.
     */
    public final void setListener(AccountChangeListener listener) {
        this.listener = listener;
    }
}
