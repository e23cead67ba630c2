/*
 * A static gateway to the app's web API: each public method turns its arguments into an endpoint
 * URL or form fields and hands the call to a response handler. GET calls go through executeGet,
 * which checks the network and attaches the saved login cookie. Form posts are handed to the
 * request classes with the supplied callback. parseArticle turns article JSON into an Article with
 * its User and Track, and can store the JSON in ArticleCache. The base URLs are shared mutable
 * statics that every method reads when it runs, so setServer only affects calls made after it.
 */
package fm.yuyin.android.data;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.data.bean.Article;
import fm.yuyin.android.data.bean.Track;
import fm.yuyin.android.data.bean.User;
import fm.yuyin.android.storage.cache.ArticleCache;
import fm.yuyin.android.thirdplatform.QqAccount;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.thirdplatform.WeiboAccount;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {
	/**
	 * Sent as a header under deviceInfoKey by initDeviceInfo; while it is blank, initDeviceInfo
	 * rebuilds appInfo on every call.
	 */
	private static String deviceInfo;
	/**
	 * Query-style device description built by initDeviceInfo and sent as a header under
	 * appInfoKey.
	 */
	private static String appInfo;
	/**
	 * Shared client: initCache gives it a persistent cookie store and initDeviceInfo adds headers,
	 * but executeGet and uploadFile each build a fresh client, so neither setting reaches their
	 * requests.
	 */
	private static AsyncHttpClient cache=new AsyncHttpClient();
	/**
	 * Every endpoint path is appended directly, so each base must end with a slash.
	 */
	public static String apiBase ="http://voiceradio.example/api/";
	private static String searchBase="http://203.0.113.16/searchEngine/";
	private static String loginBase="http://voiceradio.example/",uploadBase="http://upload.voiceradio.example/",xiamiBase="http://www.xiami.com/",topitBase="http://api.topit.me/";
	private static String deviceInfoKey="deviceinfo";
	private static String appInfoKey="appinfo";
	
	/** Points every host at one server when the setting yuyin.server (a base URL) is given */
	public static void setServer(String base) {
		if (!TextHelper.isBlank(base)) {
			// The base needs a trailing slash, because the segments are joined with no separator.
			apiBase = base + "api/";
			searchBase = base + "searchEngine/";
			// These three hosts collapse onto the bare base, so their endpoint paths resolve
			// directly under it.
			loginBase = uploadBase = xiamiBase = base;
			topitBase = base + "topit/";
		}
	}

	public static Article parseArticle(JSONObject request) {
		return parseArticle(request, false);
	}


	/**
	 * Returns null for null input, which is how getArticle reports a cache miss; otherwise builds
	 * an Article whose JSON has its line breaks turned into HTML breaks.
	 */
	public static Article parseArticle(JSONObject request,
			boolean saveInCache) {
		
		if (request == null) {
			return null;
		}
		// Decodes the whole serialized object, then parses it again. If decoding or parsing fails,
		// the original object is kept; on success the edits below touch only the new copy, not the
		// caller's object.
		try {
			request=new JSONObject(URLDecoder.decode(request.toString(),"UTF8"));
		} catch (Exception e) {
			
		}
		Article article = new Article();
		String articleId = request.optString("id");
		// add to cache
		if(saveInCache){
			ArticleCache.getInstance(MyApplication.context).put(articleId, request.toString());
		}
		JSONObject userObj = request.optJSONObject("user");
		JSONObject trackObj = request.optJSONObject("track");

		// check line breaks
		String convertedContent = request.optString("content").replaceAll(
				"\n\r", "<br/>").replaceAll("\n", "<br/>").replaceAll("\n",
				"<br/>").replaceAll("\r", "<br/>");
		// The conversion order turns "a\r\nb" into "a\r<br/>b" and then "a<br/><br/>b", and the
		// collapse below gives "a<br/>b". The collapse is a single pass, so three breaks in a row
		// shrink to two.
		request.remove("content");

		try {
			request.put("content", convertedContent.replaceAll("<br/><br/>",
					"<br/>"));
		} catch (JSONException e) {
		}

		User user;
		// A missing "user" object leaves the article without a user; "portrait" maps to the avatar
		// and "name" to the nickname.
		if (userObj == null) {
			user = null;
		} else {
			user = new User();
			String userId = userObj.optString("id");
			String avatar = userObj.optString("portrait");
			String nickname = userObj.optString("name");
			user.setUid(userId);
			user.setNickname(nickname);
			user.setAvatar(avatar);
		}

		Track track;
		if (trackObj == null) {
			track = null;
		} else {
			// The track holds its raw JSON, and the article id is its cache key, which ties it to
			// the article's ArticleCache entry.
			track = new Track();
			track.setKey(trackObj.optString("id"));
			track.setInfo(trackObj);
			track.setCacheKey(articleId);
		}

		article.setArticleId(articleId);
		// Stores the decoded and converted JSON, not the caller's original object.
		article.setJson(request);
		article.setTrack(track);
		article.setUser(user);
		return article;
	}
	
	/**
	 * The article kept in ArticleCache, or null when it is not there.
	 */
	public static Article getArticle(String articleId, boolean saveInCache) {
		// With saveInCache true, a hit is written back under the same id.
		return parseArticle(ArticleCache.getInstance(MyApplication.context).get(articleId), saveInCache);
	}
	
	/**
	 * Joins every Set-Cookie value, cutting each at its last semicolon. "a=1; path=/; HttpOnly"
	 * becomes "a=1; path=/;" and "sid=2" becomes "sid=2;".
	 */
	static String getCookies(HttpResponse resp) {
		StringBuilder sb = new StringBuilder();
		final Header[] cookies = resp.getHeaders("Set-Cookie");
		for (Header cookie : cookies) {
			final int end = cookie.getValue().lastIndexOf(';');
			sb.append(end < 0 ? cookie.getValue()
					: cookie.getValue().substring(0, end));
			sb.append(";");
		}
		return sb.toString();
	}

	/**
	 * Builds a shared list query where mode is the page number. For example, type 3, a blank
	 * keyword, mode 2, limit 20 and tags {"a","b"} give "type=3&page=2&pagecount=20&field=a,b".
	 * The keyword is URL-encoded with the platform default charset, but the tags are appended as
	 * they are.
	 */
	public static StringBuilder buildListParams(int mode, int limit, int type,String[] tags,String keyword) {
		StringBuilder query = new StringBuilder();
		query.append("type=").append(type);
		if(!TextHelper.isBlank(keyword)){
			query.append("&requestid=").append(URLEncoder.encode(keyword));
		}
		query.append("&page=").append(mode);
		query.append("&pagecount=").append(limit);
		if(tags!=null&&tags.length>0){
			query.append("&field=");
			for(String tag:tags){
				query.append(tag).append(',');
			}
			// Drops the comma left after the last tag.
			query.deleteCharAt(query.length()-1);
		}
		return query;
	}

	public static void initCache() {
		
		// Cookies received by the shared client persist across app restarts.
		cache.setCookieStore(new PersistentCookieStore(MyApplication.context));
	}

	public static void checkThirdParty(int type, JsonHttpResponseHandler cb) {
		// Asks the login endpoint about the stored third-party account; registThirdParty sends the
		// same fields with act "regist".
		bindThirdParty(type, "check", cb);
	}
	
	/**
	 * Posts the stored third-party account to login/mobile.php with the given act. Type 2 reads
	 * QqAccount and type 1 reads WeiboAccount. Any other type sends empty fields with the default
	 * type "weibo".
	 */
	private static void bindThirdParty(int type, String act, JsonHttpResponseHandler cb) {
		
		String userId = "";
		String nickname = "";
		String typeStr = "weibo";
		String userInfo = "";
		String profileUrl = "";
		String token = "";
		String expireDeadline = "";
		switch (type) {
		case 2:
			typeStr = "qq";
			
			// Expects ThirdPartyManager to hold a QQ account, because its fields are read with no
			// null check.
			QqAccount qqAccount = ThirdPartyManager.getInstance(MyApplication.context)
					.getQqAccount();
			userId = qqAccount.openId;
			nickname = qqAccount.nickname;
			userInfo = qqAccount.userInfo;
			profileUrl = qqAccount.portrait;
			token = qqAccount.accessToken;
			expireDeadline = qqAccount.openKey;
			
			break;
		case 1:
			typeStr = "sina";
			WeiboAccount weiboAccount = ThirdPartyManager.getInstance(MyApplication.context)
					.getWeiboAccount();
			userId = weiboAccount.userId;
			nickname = weiboAccount.screenName;
			profileUrl = weiboAccount.profileImageUrl;
			token = weiboAccount.accessToken;
			expireDeadline = weiboAccount.expiresIn;
			break;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String content = "bindid=" + userId + " , name=" + nickname + " , type=" + typeStr +", profile_image_url = "+profileUrl;
		
		params.add(new BasicNameValuePair("bindid", userId));
		params.add(new BasicNameValuePair("name", nickname));
		params.add(new BasicNameValuePair("friends", ""));
		params.add(new BasicNameValuePair("aim", ""));
		// For type 2 this carries the QQ userInfo, and the expiresin field carries the openKey.
		params.add(new BasicNameValuePair("gender", userInfo));
		params.add(new BasicNameValuePair("email", ""));
		params.add(new BasicNameValuePair("description", ""));
		params.add(new BasicNameValuePair("profile_image_url", profileUrl));
		params.add(new BasicNameValuePair("access_token", token));
		params.add(new BasicNameValuePair("refreshtoken", ""));
		params.add(new BasicNameValuePair("expiresin", expireDeadline));
		params.add(new BasicNameValuePair("type", typeStr));
		final String url = loginBase+"login/mobile.php?act="+act;
		
		new CookieJsonRequest(url, params, cb).start();
		
		
	}


	/**
	 * Builds appInfo once, while deviceInfo is blank, and then attaches both values as headers of
	 * the shared client on every call.
	 */
	public static void initDeviceInfo(Context context) {
		TextHelper.isBlank(deviceInfo);
		if (TextHelper.isBlank(deviceInfo)) {
			final int sdk=Build.VERSION.SDK_INT;
			TelephonyManager tm = (TelephonyManager) context
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			// Reading the device id needs the phone-state permission on Android.
			String imei = tm.getDeviceId();
			String androidUserAgent=new StringBuilder().append(Build.MANUFACTURER).append(Build.MODEL).toString();
			
			// The result looks like
			// "devicetype=android&sdk=<int>&modle=<model>&imei=<id>&userAgent=<maker+model>".
			appInfo = "devicetype=" + "android" + "&sdk=" + sdk + "&modle="
			+ Build.MODEL+ "&imei=" + imei+"&userAgent="+androidUserAgent;
		}
		cache.addHeader(deviceInfoKey, deviceInfo);
		cache.addHeader(appInfoKey, appInfo);
	}

	public static void getSuggestions(JsonHttpResponseHandler callback) {
		UserItem user = UserManager.getInstance().getCurrentUser();
		// When nobody is signed in, suggestions are requested for uid "1".
		String uid="1";
		if(user!=null){
			uid=user.getId();
		}
		executeGet(apiBase+"user.php?action=getsuggest&uid="+uid, callback);
	}

	/**
	 * Without a signed-in user, fails at once with "1". Subscribed tags go through
	 * CachedListLoader under the "subscribe_" prefix. Otherwise every favourite is fetched in one
	 * page, using Integer.MAX_VALUE as the page count.
	 */
	public static void getTagFavorites(JsonHttpResponseHandler callback,boolean subscribed) {
		UserItem user = UserManager.getInstance().getCurrentUser();
		if(user!=null){
			if(subscribed){
				new CachedListLoader(callback,"subscribe_").execute();
			}else{
				// not from cache
				executeGet(apiBase+"user.php?action=gettagfav&page=1&pagecount="+Integer.MAX_VALUE, callback);
			}
			
		}else{
			callback.onFailure(null, "1");
		}
	}

	public static void loadList(NodeListRequest request,boolean needChecked) {
		int mode = request.getMode();
		int limit = request.getLimit();
		int listType=request.getListType();
		String[] tags=request.getTags();
		String keyword=request.getKeyword();
		// Only page 1 can go through CachedListLoader, keyed by the "list_" prefix; later pages
		// always hit getlist.php directly. The request object doubles as the response handler.
		if (needChecked&&mode==1) {
			new CachedListLoader(request, "list_").execute(listType,keyword,mode, limit,tags);
		} else {
			StringBuilder query = buildListParams(mode, limit, listType, tags, keyword);
			executeGet(apiBase + "getlist.php?" + query.toString(), request);
		}
	}

	public static void loadTopList(NodesRequest request) {
		int mode = request.getPage();
		int limit = request.getLimit();
		int listType=request.getType();
		String[] tags=request.getExtras();
		// The cache key travels as the keyword, so it ends up as requestid in the query.
		String keyword=request.getCacheKey();
		StringBuilder query = buildListParams(mode, limit, listType, tags, keyword);
		executeGet(apiBase + "gettop.php?action=getlist&" + query.toString(), request);
	}
	
	/**
	 * Sends the same query to the same endpoint as loadTopList.
	 */
	public static void loadTopItems(NodesRequest request) {
		int mode = request.getPage();
		int limit = request.getLimit();
		int listType=request.getType();
		String[] tags=request.getExtras();
		String keyword=request.getCacheKey();
		StringBuilder query = buildListParams(mode, limit, listType, tags, keyword);
		executeGet(apiBase + "gettop.php?action=getlist&" + query.toString(), request);
	}

	public static void searchTracks(String keyword, int searchType,
			int realStart, int limit, int s_users, int s_tag, int u_num, int t_num,
			SearchResultHandler searchResultHandler) {
		// Uses the platform-default URLEncoder overload; the numeric arguments are passed through
		// unchanged.
		keyword=URLEncoder.encode(keyword);
		StringBuilder query = new StringBuilder();
		// The query begins with "&", so the URL reads "search.php?&kw=…".
		query.append("&kw=").append(keyword).append("&type=").append(searchType).append("&start=").append(realStart).append("&num=").append(limit);
		query.append("&s_users=").append(s_users).append("&s_tag=").append(s_tag).append("&u_num=").append(u_num).append("&t_num=").append(t_num);
		executeGet(searchBase+ "search.php?" +query.toString(), searchResultHandler);
	}


	public static void getFollowing(String userId, int start, int step, final JsonHttpResponseHandler callback) {
		executeGet(apiBase+"user.php?action=getfollow&uid="+userId+"&page="+start+"&pagecount="+step, callback);
	}
	
	public static void searchSongs(String keyword, int page, JsonHttpResponseHandler callback) {
		String url;
		try {
			// The keyword is UTF-8 encoded and placed as a path segment, with the page number
			// after "/page/".
			url = xiamiBase+"app/nineteen/search/key/"
					+ URLEncoder.encode(keyword, "UTF-8")
					+ "/page/"+page;
			executeGet(url, callback);

		} catch (UnsupportedEncodingException e) {
			callback.onFailure(null, "1");
		}
	}

	/**
	 * With no network, calls onFailure(null, "NONE_NETWORK") synchronously and sends nothing.
	 * Otherwise a fresh client sends the stored "user_cookie" preference as a raw cookie header,
	 * when it is not blank, plus a fixed referer.
	 */
	private static void executeGet(String request, AsyncHttpResponseHandler callback) {
		if(!SystemUtil.isNetworkAvailable()){
			callback.onFailure(null, "NONE_NETWORK");
			return;
		}
		String log="get "+request;
		
		String cookie=DataStore.getPreference(MyApplication.context, "user_cookie");
		log="get add cookie = "+cookie;
		AsyncHttpClient client = new AsyncHttpClient();
		
		if(!TextHelper.isBlank(cookie)){
			client.addHeader("cookie", cookie);
		}
		
		client.addHeader("referer","http://www.voiceradio.example");
		client.get(request, callback);
	}

	public static void getUserInfo(String userId,JsonHttpResponseHandler callback) {
		executeGet(apiBase+"user.php?action=getuserinfo&uid="+userId, callback);
	}

	public static void login(String uname, String password, JsonHttpResponseHandler callback) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", uname));
		params.add(new BasicNameValuePair("password", password));
		
		// LoginRequest also receives the credentials themselves, apart from the form fields.
		final String url = apiBase+"user.php?action=login";
		
		new LoginRequest(url, params, uname, password, callback).start();
	}

	/**
	 * Type 1 posts song metadata taken from objSong, which must then be non-null. Other types post
	 * the audio URL, with the title as song name and the current user's name as artist, which is
	 * empty when signed out.
	 */
	public static void postArticle(String title, String content,String imageUrl,int type,JSONObject objSong,String audioUrl, String tags, JsonHttpResponseHandler cb) {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("post_title", title));
		params.add(new BasicNameValuePair("content", content));
		String msg="postAritcle >> "+tags;
		params.add(new BasicNameValuePair("post_tag", tags));
		params.add(new BasicNameValuePair("type", type+""));//歌曲类型，1为音乐
		params.add(new BasicNameValuePair("imageurl", imageUrl));
		if(type==1){//歌曲
			// All three fields share one try, so a decoding failure skips any field not yet added.
			try {
				params.add(new BasicNameValuePair("songname", URLDecoder.decode(objSong.optString("song_name"),"UTF-8")));
				params.add(new BasicNameValuePair("artist", URLDecoder.decode(objSong.optString("artist_name"),"UTF-8")));
				params.add(new BasicNameValuePair("songid", URLDecoder.decode(objSong.optString("song_id"),"UTF-8")));
			} catch (UnsupportedEncodingException e) {
			}
			
		}else{
			params.add(new BasicNameValuePair("audiourl", audioUrl));
			params.add(new BasicNameValuePair("songname", title));
			UserItem user = UserManager.getInstance().getCurrentUser();
			String uid="";
			if(user!=null){
				uid=user.getName();
			}
			params.add(new BasicNameValuePair("artist", uid));
		}
		

		final String url = apiBase+"post.php?action=newpost";
		// Tags are sent as one string, exactly as passed in.
		new CookieRawRequest(url, params, cb).start();
	}

	public static void getMessages(String fid,String id, String type, JsonHttpResponseHandler callback) {
		
		// A blank id becomes "0" as the starting message id. The current user is dereferenced
		// directly, so a signed-in user is required.
		if(TextHelper.isBlank(id)){
			id="0";
		}
		executeGet(apiBase+"user.php?action=getmessage&uid="+UserManager.getInstance().getCurrentUser().getId()+"&count="+Integer.MAX_VALUE+"&mid="+id+"&type="+type+"&fid="+fid, callback);
	}

	public static void register(String gender, String nickname, String email,
			String password,String avatar, JsonHttpResponseHandler cb) {
		String url = apiBase+"user.php?action=register";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("nickname", nickname));
		// The same password is sent as both password and newpasswd; SignInRequest also gets the
		// email and password.
		params.add(new BasicNameValuePair("newpasswd", password));
		params.add(new BasicNameValuePair("portrait", avatar));
		params.add(new BasicNameValuePair("sex", gender));
		
		new SignInRequest(url, params, email, password, cb).start();
	}

	public static void editUserInfo(String name, String portrait,
			String background,String constellation,String sex,String description, JsonHttpResponseHandler cb) {
		String url = apiBase+"user.php?action=edituserinfo";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("nickname", name));
		params.add(new BasicNameValuePair("portrait", portrait));
		params.add(new BasicNameValuePair("constellation", constellation));
		params.add(new BasicNameValuePair("sex", sex));
		params.add(new BasicNameValuePair("description", description));
		params.add(new BasicNameValuePair("background", background));
		// Every profile field is sent each time, including ones the caller leaves null.
		new CookiePostRequest(url, params, cb).start();
	}

	/**
	 * Builds a blocking Apache client with 20-second connect and read timeouts, an 8 KB socket
	 * buffer, followed redirects and a desktop browser user agent.
	 */
	public static HttpClient newHttpClient(){
		final BasicHttpParams httpParams = new BasicHttpParams();
      
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        
        HttpClientParams.setRedirecting(httpParams, true);
        HttpProtocolParams
				.setUserAgent(
						httpParams,
						"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
        return new DefaultHttpClient(httpParams);
		
	}

	public static void registThirdParty(int authType, JsonHttpResponseHandler cb) {
		bindThirdParty(authType, "regist", cb);
	}

	public static void checkUpdate(JsonHttpResponseHandler cb) {
		
		// The server decides on an update from StoragePaths.guideVersion.
		executeGet(apiBase+"app.php?action=update&versioncode="+StoragePaths.guideVersion, cb);
	}

	public static void loadFeed(NodeListRequest request, boolean checkour) {
		int mode = request.getMode();
		int limit = request.getLimit();
		int listType=request.getListType();
		String[] tags=request.getTags();
		String keyword=request.getKeyword();
		// Page 1 with the check flag goes through CachedListLoader under "trends_", with the user
		// id in the keyword slot. Otherwise the keyword is sent as startid. Both paths need a
		// signed-in user.
		if (checkour&&mode==1) {
			new CachedListLoader(request, "trends_").execute(listType,UserManager.getInstance().getCurrentUser().getId(),mode, limit,tags);
		} else {
			executeGet(apiBase + "user.php?action=getfeed&startid="+keyword+"&uid="+UserManager.getInstance().getCurrentUser().getId(), request);
		}
		
	}

	public static void loadComments(NodesRequest request) {
		int mode = request.getPage();
		int limit = request.getLimit();
		int listType=request.getType();
		String[] tags=request.getExtras();
		String keyword=request.getCacheKey();
		// Comments reuse the list query, so the cache key becomes requestid.
		StringBuilder query = buildListParams(mode, limit, listType, tags, keyword);
		executeGet(apiBase + "getcomment.php?" +query.toString(), request);
	}

	public static void getFans(String userId, int start,
			int step, JsonHttpResponseHandler callback) {
		executeGet(apiBase+"user.php?action=getfan&uid="+userId+"&page="+start+"&pagecount="+step, callback);
	}

	public static void getSingleArticle(String articleId, JsonHttpResponseHandler callback) {
		executeGet(apiBase+"getsingle.php?requestid="+articleId, callback);
	}

	public static void getMessageList(String id,String type, JsonHttpResponseHandler callback) {
		// A blank id starts from mid 0, and at most 30 messages are asked for; a signed-in user is
		// required.
		if(TextHelper.isBlank(id)){
			id="0";
		}
		executeGet(apiBase+"user.php?action=getmessage&uid="+UserManager.getInstance().getCurrentUser().getId()+"&count=30&mid="+id+"&type="+type, callback);
	}

	public static void addComment(String content,String parentId, String colid, JsonHttpResponseHandler cb) {
		String url = apiBase+"post.php?action=addcomment";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// comment_parent is sent only for a reply; a top-level comment omits it.
		if(!TextHelper.isBlank(parentId)){
			params.add(new BasicNameValuePair("comment_parent", parentId));
		}
		params.add(new BasicNameValuePair("comment_post_ID", colid));
		params.add(new BasicNameValuePair("comment", content));
		new CookieFormRequest(url, params, cb).start();
	}

	public static void getPicTop(int page, JsonHttpResponseHandler callback) {
		executeGet(apiBase+"gettop.php?action=getpic&type="+page, callback);
	}

	public static void checkStatus(JsonHttpResponseHandler callback) {
		executeGet(apiBase+"user.php?action=checkstatus", callback);
	}

	public static void addTagFav(String key, JsonHttpResponseHandler cb) {
		executeGet(apiBase+"user.php?action=addtagfav&tagid="+key, cb);
	}

	public static void sendMessage(String msg,String id, JsonHttpResponseHandler cb) {
		try {
			// The message is UTF-8 encoded; on an encoding failure the callback gets an empty
			// error string.
			executeGet(apiBase+"user.php?action=sendmsg&uid="+UserManager.getInstance().getCurrentUser().getId()+"&fid="+id+"&message="+URLEncoder.encode(msg,"UTF8"), cb);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			cb.onFailure(null, "");
		}
	}

	public static void getTopAll(JsonHttpResponseHandler cb) {
		executeGet(apiBase+"top.php?type=all", cb);
	}

	public static void getTopListByType(int typeId,JsonHttpResponseHandler cb) {
		// Always asks for 50 entries of the given type.
		executeGet(apiBase+"gettop.php?action=getlist&type="+typeId+"&pagecount=50", cb);
	}

	public static void delTagFav(String key, JsonHttpResponseHandler cb) {
		executeGet(apiBase+"user.php?action=deltagfav&tagid="+key, cb);
	}

	public static void getNotices(String id,String type, JsonHttpResponseHandler callback) {
		// Same paging as getMessageList, against the notice action.
		if(TextHelper.isBlank(id)){
			id="0";
		}
		executeGet(apiBase+"user.php?action=getnotice&uid="+UserManager.getInstance().getCurrentUser().getId()+"&count=30&mid="+id+"&type="+type, callback);
	}

	public static void getTopitItems(int start,JsonHttpResponseHandler cb) {
		// The offset goes straight into the query, without a page count.
		executeGet(topitBase+"?method=items.get&offset="+start, cb);
	}

	public static void addFav(String favId, JsonHttpResponseHandler cb) {
		String url = apiBase+"user.php?action=addfav&postid="+favId;
		// The analytics event "collect" is logged before the request is sent, whatever its
		// outcome.
		MobclickAgent.onEvent(MyApplication.context, "collect");
		executeGet(url, cb);
	}

	public static void getCommentsToMe(String id,String type, JsonHttpResponseHandler callback) {
		// Same paging as getMessageList, against the comments-to-me action.
		if(TextHelper.isBlank(id)){
			id="0";
		}
		executeGet(apiBase+"user.php?action=getcommenttome&uid="+UserManager.getInstance().getCurrentUser().getId()+"&count=30&mid="+id+"&type="+type, callback);
	}

	public static void delFav(String favId, JsonHttpResponseHandler cb) {
		executeGet(apiBase+"user.php?action=delfav&postid="+favId, cb);
	}

	public static void uploadFile(String path,String actType,JsonHttpResponseHandler cb) {
		
		String url = uploadBase+"upload.php?action=save&type="+actType+"&json=1";
		String log="uploadFile >"+path;
		// a remote image is uploaded from its local cached copy, or downloaded first
		while(!TextHelper.isBlank(path)&&path.toLowerCase().startsWith("http")){
			final ImageRequest url2=new ImageRequest(path,9);
			if(new File(url2.getLocalPath()).exists()){
				path=url2.getLocalPath();
			}else{
				new ImageDownloadTask(path, url2, actType, cb).start();
				return;
			}
			
		}
		RequestParams params = new RequestParams();
		try {
			// Files that are neither .jpg nor .aac are copied under a ".jpg" name first;
			// "/sdcard/a.png" is uploaded as "/sdcard/a.png.jpg".
			if(!(path.endsWith(".jpg")||path.endsWith(".aac"))){
				String tempFile=path+".jpg";
				SystemUtil.copyFile(path, tempFile);
				params.put("file", new File(tempFile));
			}else{
				params.put("file", new File(path));
			}
		} catch (FileNotFoundException e) {
			cb.onFailure(null, "1");
			return;
		} catch (IOException e) {
		}
		// The network is checked only after the file is prepared, so a missing file reports "1"
		// even when offline.
		if(!SystemUtil.isNetworkAvailable()){
			cb.onFailure(null, "NONE_NETWORK");
			return;
		}
		String cookie=DataStore.getPreference(MyApplication.context, "user_cookie");
		AsyncHttpClient client = new AsyncHttpClient();
		
		if(!TextHelper.isBlank(cookie)){
			client.addHeader("cookie", cookie);
		}
		// Posts a multipart form with the stored cookie but, unlike executeGet, no referer.
		client.post(url,params, cb);
	}

	public static void followUser(String uid, JsonHttpResponseHandler cb) {
		executeGet(apiBase+"user.php?action=followuser&fid="+uid, cb);
	}

	public static void unfollowUser(String uid, JsonHttpResponseHandler cb) {
		executeGet(apiBase+"user.php?action=unfollowuser&fid="+uid, cb);
	}

	public static void getXiamiSong(String id, JsonHttpResponseHandler callback) {
		// The song id is appended as the final path segment.
		executeGet(xiamiBase+"widget/json-single/sid/"+id, callback);
		
	}
	public static void deletePost(String articleId, JsonHttpResponseHandler cb)
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("post_id", articleId));
		final String url = apiBase+"post.php?action=delpost";
		// The post id goes in the request body, sent through CookieBodyRequest with the stored
		// cookie.
		new CookieBodyRequest(url, params, cb).start();
	}

	public static void getOptions(String favId, JsonHttpResponseHandler callback) {
		// The argument is sent as the option type.
		executeGet(apiBase+"option.php?type="+favId, callback);
	}

	
}
