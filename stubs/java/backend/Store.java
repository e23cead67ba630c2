/*
 * Each request is answered first by its path (song search, song address, stock images, search,
 * mobile login, options, version check, article, list, comment and rank reads), and otherwise by
 * its "act" or "action" value, with user.php calls other than a few read and sign-up actions, and
 * every post.php call, refused when no session user is given. Records are kept in memory as JSON
 * objects, and each answer is built from them on every call. List answers go through page, which
 * marks a page past the end with err 1 but never the first page. Unread counts compare record ids
 * with the highest id a user's read calls have stored under that user's "seen_" keys. The
 * constructor seeds content through Media.seed, which uses this store's own putFile, addSong,
 * setOption and call. The public methods are synchronized on the store. An action no case handles
 * answers null.
 */
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the app's own server (api/, searchEngine/search.php, login/mobile.php, upload.php) and for
 * the song search and song address services (xiami) and the stock images (topit): the in-memory model that
 * Backend's endpoints read and write. Records are JSON objects; every id comes from one counter, so a
 * larger id is a newer item.
 */
final class Store {
	private final String base;
	private int next = 1;
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> articles = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> tags = new LinkedHashMap<String, JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final List<JSONObject> messages = new ArrayList<JSONObject>();
	private final List<JSONObject> follows = new ArrayList<JSONObject>();
	private final List<JSONObject> favs = new ArrayList<JSONObject>();
	private final List<JSONObject> tagFavs = new ArrayList<JSONObject>();
	private final List<JSONObject> songs = new ArrayList<JSONObject>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String> options = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Store(String base) {
		this.base = base;
		Media.seed(this);
	}

	/** upload.php: keeps the uploaded file under a new name with the file's own extension. */
	synchronized JSONObject upload(String fileName, byte[] data) {
		String ext = fileName == null || fileName.lastIndexOf('.') < 0 ? ".jpg" : fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
		return obj("url", data == null ? "" : putFile("up" + next++ + ext.replace("_", ""), data));
	}

	/** Stores a file and answers the URL it is served under (no '_' in it: the app cuts there). */
	synchronized String putFile(String name, byte[] data) {
		files.put(name, data);
		return base + "files/" + name;
	}

	synchronized void setOption(String key, String value) {
		options.put(key, value);
	}

	/** Adds a song to the song service's catalogue and answers its song id. */
	synchronized String addSong(String name, String artist, String url) {
		String id = "" + next++;
		songs.add(obj("song_id", id, "song_name", name, "artist_name", artist, "url", url));
		return id;
	}

	/** A new session for the user: the value of the cookie the app sends back. */
	synchronized String session(String uid) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, uid);
		return token;
	}

	synchronized String userOf(String token) {
		return token == null ? null : sessions.get(token);
	}

	/** Answers one request: path, its query and form values, and the session's user (or null). */
	synchronized JSONObject call(String path, Map<String, String> q, String me) {
		String action = q.containsKey("act") ? q.get("act") : str(q.get("action"));
		int page = Math.max(1, num(q.get("page"), 1)), count = num(q.get("pagecount"), 20);
		if (path.startsWith("/app/nineteen/search/key/")) {
			String[] p = path.split("/");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject s : songs) {
				if (has(s.optString("song_name") + " " + s.optString("artist_name"), decode(p[5]))) {
					l.add(obj("song_id", s.optString("song_id"), "song_name", enc(s.optString("song_name")), "artist_name", enc(s.optString("artist_name"))));
				}
			}
			return obj("results", new JSONArray(slice(l, (num(p[7], 1) - 1) * 20, 20)));
		}
		if (path.startsWith("/widget/json-single/sid/")) {
			for (JSONObject s : songs) {
				if (path.endsWith("/" + s.optString("song_id"))) {
					return obj("location", split(s.optString("url")), "title", s.optString("song_name"), "artist", s.optString("artist_name"));
				}
			}
			return obj("location", "");
		}
		if (path.startsWith("/topit/")) {
			List<String> names = new ArrayList<String>(files.keySet());
			Collections.sort(names);
			List<Object> items = new ArrayList<Object>();
			for (String n : names) {
				if (n.startsWith("stock") && n.endsWith("l.jpg")) {
					items.add(obj("icon", obj("url", base + "files/" + n.replace("l.jpg", "s.jpg"), "url_l", base + "files/" + n)));
				}
			}
			return obj("item", new JSONArray(slice(items, Math.max(0, num(q.get("offset"), 0)), 12)));
		}
		if (path.endsWith("/search.php")) {
			return search(q);
		}
		if (path.endsWith("/login/mobile.php")) {
			String bind = q.get("type") + ":" + str(q.get("bindid")), uid = "";
			for (JSONObject u : users.values()) {
				if (bind.equals(u.optString("bind"))) {
					uid = u.optString("id");
				}
			}
			if (uid.isEmpty() && "regist".equals(action) && !str(q.get("bindid")).isEmpty()) {
				uid = addUser(str(q.get("name")), "", "", q.get("profile_image_url"), q.get("gender"));
				put(users.get(uid), "bind", bind);
			}
			return obj("uid", uid, "code", uid.isEmpty() ? "0" : "1");
		}
		if (path.endsWith("/option.php")) {
			return obj("err", 0, "value", str(options.get(q.get("type"))));
		}
		if (path.endsWith("/app.php")) {
			int latest = num(options.get("versioncode"), 0);
			return obj("update", latest > num(q.get("versioncode"), 0) ? 1 : 0, "force", 0,
					"description", enc(str(options.get("versiondesc"))), "url", str(options.get("versionurl")));
		}
		if (path.endsWith("/getsingle.php")) {
			JSONObject a = articles.get(q.get("requestid"));
			return a == null ? obj("err", 1, "msg", "no such article") : art(a);
		}
		if (path.endsWith("/getlist.php")) {
			return list(q.get("type"), decode(q.get("requestid")), page, count);
		}
		if (path.endsWith("/getcomment.php")) {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : newest(comments)) {
				if (c.optString("postid").equals(q.get("requestid"))) {
					l.add(obj("id", c.optString("id"), "content", c.optString("content"), "user", brief(c.optString("uid")),
							"parentusername", replyTo(c), "publishdate", c.optString("publishdate")));
				}
			}
			return page(l, page, count);
		}
		if (path.endsWith("/gettop.php")) {
			return "getpic".equals(action) ? top(q.get("type"), 1, 1) : top(q.get("type"), page, count);
		}
		if (path.endsWith("/top.php")) {
			return obj("radio", latest("2"), "article", latest("1"), "members", users.isEmpty() ? "" : newest(users.values()).get(0).optString("time"));
		}
		if (path.endsWith("/user.php") && !Arrays.asList("getuserinfo", "register", "login", "getfollow", "getfan", "getsuggest").contains(action) && me == null) {
			return obj("err", 1, "msg", "not logged in");
		}
		if (path.endsWith("/post.php") && me == null) {
			return obj("err", 1, "msg", "not logged in");
		}
		switch (action) {
		case "register": {
			String email = str(q.get("email"));
			if (email.isEmpty() || str(q.get("password")).isEmpty() || str(q.get("nickname")).isEmpty()) {
				return obj("err", 1, "msg", "email, password and nickname are needed");
			}
			for (JSONObject u : users.values()) {
				if (email.equalsIgnoreCase(u.optString("email"))) {
					return obj("err", 2, "msg", "email already registered");
				}
			}
			return obj("err", 0, "user", full(addUser(q.get("nickname"), email, q.get("password"), q.get("portrait"), q.get("sex"))));
		}
		case "login":
			for (JSONObject u : users.values()) {
				if (!u.optString("email").isEmpty() && u.optString("email").equalsIgnoreCase(q.get("email"))
						&& u.optString("password").equals(q.get("password"))) {
					return obj("err", 0, "user", full(u.optString("id")));
				}
			}
			return obj("err", 1, "msg", "wrong email or password");
		case "getuserinfo":
			return users.containsKey(q.get("uid")) ? obj("err", 0, "user", full(q.get("uid"))) : obj("err", 1, "msg", "no such user");
		case "edituserinfo": {
			JSONObject u = users.get(me);
			String[] keys = {"nickname", "name", "portrait", "portrait", "constellation", "constellation", "sex", "sex",
					"description", "description", "background", "background"};
			for (int i = 0; i < keys.length; i += 2) {
				if (q.containsKey(keys[i])) {
					put(u, keys[i + 1], q.get(keys[i]));
				}
			}
			return obj("err", 0);
		}
		case "checkstatus": {
			JSONObject u = users.get(me);
			return obj("comment", unseen(toMe(me), u.optInt("seen_comment")), "mail", unseen(mailTo(me), u.optInt("seen_mail")),
					"newfollow", unseen(match(follows, "fid", me), u.optInt("seen_newfollow")), "feed", unseen(feed(me), u.optInt("seen_feed")));
		}
		case "newpost": {
			String id = "" + next++, type = "1".equals(q.get("type")) ? "1" : "2", content = str(q.get("content"));
			List<String> names = new ArrayList<String>();
			for (String t : str(q.get("post_tag")).split("[,，|]")) {
				if (!t.trim().isEmpty() && !names.contains(t.trim())) {
					names.add(t.trim());
					if (!tags.containsKey(t.trim())) {
						tags.put(t.trim(), obj("id", "" + next++, "name", t.trim()));
					}
				}
			}
			String summary = content.replaceAll("<[^>]*>", "").trim();
			articles.put(id, obj("id", id, "uid", me, "type", type, "name", str(q.get("post_title")), "content", content,
					"summary", summary.length() > 60 ? summary.substring(0, 60) : summary, "imageurl", str(q.get("imageurl")),
					"tags", String.join("|", names), "publishdate", now(), "songid", str(q.get("songid")),
					"track", obj("id", "1".equals(type) ? str(q.get("songid")) : id, "songid", str(q.get("songid")), "title", str(q.get("songname")),
							"artist", str(q.get("artist")), "url", "1".equals(type) ? "" : str(q.get("audiourl")))));
			return obj("err", 0, "postid", id);
		}
		case "delpost": {
			JSONObject a = articles.get(q.get("post_id"));
			if (a == null || !a.optString("uid").equals(me)) {
				return obj("err", 1, "msg", "not your article");
			}
			articles.remove(a.optString("id"));
			comments.removeAll(match(comments, "postid", a.optString("id")));
			favs.removeAll(match(favs, "postid", a.optString("id")));
			return obj("err", 0);
		}
		case "addcomment": {
			String postid = str(q.get("comment_post_ID")), text = str(q.get("comment"));
			if (!articles.containsKey(postid) || text.trim().isEmpty()) {
				return obj("err", 1, "msg", "no such article or empty comment");
			}
			String id = "" + next++;
			comments.add(obj("id", id, "postid", postid, "uid", me, "content", text, "parent", str(q.get("comment_parent")), "publishdate", now()));
			return obj("err", 0, "id", id);
		}
		case "addfav":
		case "delfav": {
			String postid = str(q.get("postid"));
			if (!articles.containsKey(postid)) {
				return obj("err", 1, "msg", "no such article");
			}
			favs.removeAll(match(match(favs, "uid", me), "postid", postid));
			if ("addfav".equals(action)) {
				favs.add(obj("id", "" + next++, "uid", me, "postid", postid));
			}
			return obj("err", 0);
		}
		case "gettagfav": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject f : newest(match(tagFavs, "uid", me))) {
				for (JSONObject t : match(tags.values(), "id", f.optString("tagid"))) {
					l.add(tag(t));
				}
			}
			return page(l, page, count);
		}
		case "addtagfav":
		case "deltagfav": {
			tagFavs.removeAll(match(match(tagFavs, "uid", me), "tagid", str(q.get("tagid"))));
			if ("addtagfav".equals(action) && !match(tags.values(), "id", q.get("tagid")).isEmpty()) {
				tagFavs.add(obj("id", "" + next++, "uid", me, "tagid", q.get("tagid")));
			}
			return obj("err", 0);
		}
		case "followuser":
		case "unfollowuser": {
			String fid = str(q.get("fid"));
			if (!users.containsKey(fid) || fid.equals(me)) {
				return obj("err", 1, "msg", "no such user");
			}
			follows.removeAll(match(match(follows, "uid", me), "fid", fid));
			if ("followuser".equals(action)) {
				follows.add(obj("id", "" + next++, "uid", me, "fid", fid, "time", now()));
			}
			return obj("err", 0);
		}
		case "getfollow":
		case "getfan": {
			boolean fans = "getfan".equals(action);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject f : newest(match(follows, fans ? "fid" : "uid", str(q.get("uid"))))) {
				l.add(member(f.optString(fans ? "uid" : "fid")));
			}
			return page(l, page, count);
		}
		case "getsuggest": {
			String uid = me != null ? me : str(q.get("uid"));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject u : byFans()) {
				if (!u.optString("id").equals(uid) && !follows(uid, u.optString("id"))) {
					l.add(member(u.optString("id")));
				}
			}
			return page(l, 1, 30);
		}
		case "getfeed": {
			List<JSONObject> l = new ArrayList<JSONObject>(), feed = feed(me);
			for (JSONObject a : feed) {
				if (str(q.get("startid")).isEmpty() || num(a.optString("id"), 0) < num(q.get("startid"), 0)) {
					l.add(art(a));
				}
			}
			seen(me, "feed", feed);
			return page(l, 1, 20);
		}
		case "getnotice": {
			List<JSONObject> l = new ArrayList<JSONObject>(), fans = match(follows, "fid", me);
			for (JSONObject f : cursor(fans, q)) {
				String uid = f.optString("uid");
				l.add(obj("mid", f.optString("id"), "uid", uid, "nickname", name(uid), "avatar", users.get(uid).optString("portrait"),
						"time", f.optString("time"), "content", "关注了你", "relationship", follows(me, uid) ? "1" : "0"));
			}
			seen(me, "newfollow", fans);
			return obj("err", 0, "nodes", new JSONArray(l));
		}
		case "getcommenttome": {
			List<JSONObject> l = new ArrayList<JSONObject>(), toMe = toMe(me);
			for (JSONObject c : cursor(toMe, q)) {
				JSONObject a = articles.get(c.optString("postid"));
				l.add(obj("id", c.optString("id"), "content", c.optString("content"), "time", c.optString("publishdate"), "user", brief(c.optString("uid")),
						"origin", obj("id", a.optString("id"), "title", a.optString("name"), "brief", a.optString("summary"),
								"replyto", replyTo(c))));
			}
			seen(me, "comment", toMe);
			return obj("err", 0, "nodes", new JSONArray(l));
		}
		case "sendmsg": {
			String fid = str(q.get("fid")), text = str(q.get("message"));
			if (!users.containsKey(fid) || text.isEmpty()) {
				return obj("err", 1, "msg", "no such user or empty message");
			}
			String id = "" + next++;
			messages.add(obj("id", id, "uid", me, "fid", fid, "content", text, "time", now()));
			return obj("err", 0, "id", id);
		}
		case "getmessage": {
			// one conversation per peer, its newest message giving its id and time
			Map<String, JSONObject> talks = new LinkedHashMap<String, JSONObject>();
			for (JSONObject m : newest(messages)) {
				String peer = me.equals(m.optString("uid")) ? m.optString("fid") : me.equals(m.optString("fid")) ? m.optString("uid") : null;
				if (peer != null && !talks.containsKey(peer)) {
					talks.put(peer, obj("id", m.optString("id"), "time", m.optString("time"), "user", brief(peer), "content", new JSONArray()));
				}
			}
			for (JSONObject m : messages) {
				String peer = me.equals(m.optString("uid")) ? m.optString("fid") : m.optString("uid");
				if (talks.containsKey(peer) && (me.equals(m.optString("uid")) || me.equals(m.optString("fid")))) {
					talks.get(peer).optJSONArray("content").put(obj("uid", m.optString("uid"), "content", m.optString("content"), "time", m.optString("time")));
				}
			}
			seen(me, "mail", mailTo(me));
			if (q.containsKey("fid")) {
				// the conversation with one peer comes second, after the peer
				JSONObject talk = talks.get(q.get("fid"));
				return obj("err", 0, "nodes", new JSONArray().put(brief(q.get("fid"))).put(talk != null ? talk : obj("user", brief(q.get("fid")), "content", new JSONArray())));
			}
			return obj("err", 0, "nodes", new JSONArray(cursor(new ArrayList<JSONObject>(talks.values()), q)));
		}
		default:
			return null;
		}
	}

	/** search.php: articles, users and tags whose text holds the keyword; start counts pages of num. */
	private JSONObject search(Map<String, String> q) {
		String kw = str(q.get("kw"));
		int type = num(q.get("type"), 0), start = Math.max(0, num(q.get("start"), 0)), num = num(q.get("num"), 20);
		List<JSONObject> docs = new ArrayList<JSONObject>(), found = new ArrayList<JSONObject>(), names = new ArrayList<JSONObject>();
		for (JSONObject a : newest(articles.values())) {
			if (has(a.optString("name") + " " + a.optString("summary") + " " + a.optString("tags") + " " + name(a.optString("uid")), kw)) {
				JSONObject u = users.get(a.optString("uid"));
				docs.add(obj("id", a.optString("id"), "title", a.optString("name"), "summary", a.optString("summary"), "imageurl", a.optString("imageurl"),
						"category", a.optString("type"), "uid", u.optString("id"), "author", u.optString("name"), "avatar", u.optString("portrait")));
			}
		}
		for (JSONObject u : byFans()) {
			if (has(u.optString("name"), kw)) {
				found.add(obj("id", u.optString("id"), "avatar", u.optString("portrait"), "nicename", u.optString("name")));
			}
		}
		for (JSONObject t : tags.values()) {
			if (has(t.optString("name"), kw)) {
				names.add(obj("tag", t.optString("name")));
			}
		}
		JSONObject doc = new JSONObject(), user = new JSONObject();
		if (type == 0) {
			for (JSONObject d : slice(docs, start * num, num)) {
				put(doc, "d" + d.optString("id"), d);
			}
		}
		if (type == 3 || type == 0 && "1".equals(q.get("s_users"))) {
			for (JSONObject u : type == 3 ? slice(found, start * num, num) : slice(found, 0, num(q.get("u_num"), 5))) {
				put(user, "u" + u.optString("id"), u);
			}
		}
		List<JSONObject> tagList = type == 4 ? slice(names, start * num, num)
				: type == 0 && "1".equals(q.get("s_tag")) ? slice(names, 0, num(q.get("t_num"), 5)) : new ArrayList<JSONObject>();
		return esc(obj("doc", doc, "users", user, "tags", new JSONArray(tagList), "total", docs.size(), "user_total", found.size(), "tag_total", names.size()));
	}

	/** getlist.php: 2 per tag, 3 voice (radio) and 7 song articles (of user requestid if given), 4 newest,
	 *  5 recommended and 6 banner (the most favoured and commented first), 8 favourites of user requestid. */
	private JSONObject list(String type, String rid, int page, int count) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject a : newest(articles.values())) {
			String uid = a.optString("uid");
			if ("2".equals(type) ? ("|" + a.optString("tags") + "|").contains("|" + rid + "|")
					: "3".equals(type) || "7".equals(type) ? a.optString("type").equals("3".equals(type) ? "2" : "1") && (rid.isEmpty() || rid.equals(uid))
					: "8".equals(type) ? !match(match(favs, "uid", rid), "postid", a.optString("id")).isEmpty()
					: !"6".equals(type) || !a.optString("imageurl").isEmpty()) {
				l.add(a);
			}
		}
		if ("5".equals(type) || "6".equals(type)) {
			l = byRank(l);
		}
		List<JSONObject> nodes = new ArrayList<JSONObject>();
		for (JSONObject a : l) {
			nodes.add(art(a));
		}
		return page(nodes, page, count);
	}

	/** gettop.php: 1 song and 2 voice article ranks, 3 member rank, 4 tags by article count. */
	private JSONObject top(String type, int page, int count) {
		List<JSONObject> nodes = new ArrayList<JSONObject>();
		if ("3".equals(type)) {
			for (JSONObject u : byFans()) {
				nodes.add(member(u.optString("id")));
			}
		} else if ("4".equals(type)) {
			for (JSONObject t : tags.values()) {
				nodes.add(tag(t));
			}
			Collections.sort(nodes, (a, b) -> b.optInt("count") - a.optInt("count"));
		} else {
			for (JSONObject a : byRank(match(articles.values(), "type", type))) {
				nodes.add(art(a));
			}
		}
		JSONObject r = page(nodes, page, count);
		JSONObject first = r.optJSONArray("nodes").optJSONObject(0);
		return put(r, "picurl", first == null ? "" : first.has("portrait") ? first.optString("portrait") : first.optString("imageurl"));
	}

	private String addUser(String name, String email, String password, String portrait, String sex) {
		String id = "" + next++;
		users.put(id, obj("id", id, "name", str(name), "email", email, "password", password, "portrait", str(portrait), "sex", str(sex),
				"background", "", "description", "", "constellation", "", "time", now()));
		return id;
	}

	private String name(String uid) {
		JSONObject u = users.get(uid);
		return u == null ? "" : u.optString("name");
	}

	private JSONObject brief(String uid) {
		return obj("id", uid, "name", name(uid), "portrait", users.get(uid).optString("portrait"));
	}

	/** A user list item: the reason shown under the name is the user's own description. */
	private JSONObject member(String uid) {
		return put(brief(uid), "reason", users.get(uid).optString("description"));
	}

	private JSONObject full(String uid) {
		JSONObject u = users.get(uid), o = brief(uid);
		for (String k : new String[] {"background", "description", "constellation", "sex"}) {
			put(o, k, u.optString(k));
		}
		return put(o, "focusNum", match(follows, "uid", uid).size(), "fansNum", match(follows, "fid", uid).size(), "favorNum", match(favs, "uid", uid).size());
	}

	/** An article as the app reads it; '%' and '+' escaped, since the app URL-decodes the whole object. */
	private JSONObject art(JSONObject a) {
		String id = a.optString("id");
		JSONObject o = obj("postid", id, "favor_count", "" + match(favs, "postid", id).size(),
				"commend_count", "" + match(comments, "postid", id).size(), "user", brief(a.optString("uid")));
		for (String k : keys(a)) {
			put(o, k, a.opt(k));
		}
		return esc(o);
	}

	private JSONObject tag(JSONObject t) {
		JSONArray nodes = list("2", t.optString("name"), 1, Integer.MAX_VALUE).optJSONArray("nodes");
		JSONObject last = nodes.length() == 0 ? new JSONObject() : nodes.optJSONObject(0);
		return obj("id", t.optString("id"), "name", t.optString("name"), "imageurl", last.optString("imageurl"),
				"count", "" + nodes.length(), "rate", Math.min(5, nodes.length()), "content", last.optString("name"));
	}

	/** Comments by others on the user's articles or in reply to the user's comments. */
	private List<JSONObject> toMe(String me) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			JSONObject a = articles.get(c.optString("postid")), parent = find(comments, c.optString("parent"));
			if (!me.equals(c.optString("uid")) && (me.equals(a.optString("uid")) || parent != null && me.equals(parent.optString("uid")))) {
				l.add(c);
			}
		}
		return l;
	}

	private List<JSONObject> mailTo(String me) {
		return match(messages, "fid", me);
	}

	/** Articles of the users the user follows, newest first. */
	private List<JSONObject> feed(String me) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject a : newest(articles.values())) {
			if (follows(me, a.optString("uid"))) {
				l.add(a);
			}
		}
		return l;
	}

	private void seen(String me, String what, List<JSONObject> l) {
		for (JSONObject o : l) {
			if (num(o.optString("id"), 0) > users.get(me).optInt("seen_" + what)) {
				put(users.get(me), "seen_" + what, num(o.optString("id"), 0));
			}
		}
	}

	private static int unseen(List<JSONObject> l, int seen) {
		int n = 0;
		for (JSONObject o : l) {
			n += num(o.optString("id"), 0) > seen ? 1 : 0;
		}
		return n;
	}

	/** A page of a list read by id cursor: mid 0 the newest, forward newer than mid, backward older. */
	private static List<JSONObject> cursor(List<JSONObject> l, Map<String, String> q) {
		int mid = num(q.get("mid"), 0);
		List<JSONObject> r = new ArrayList<JSONObject>();
		for (JSONObject o : newest(l)) {
			int id = num(o.optString("id"), 0);
			if (mid == 0 || "forward".equals(q.get("type")) && id > mid || "backward".equals(q.get("type")) && id < mid) {
				r.add(o);
			}
		}
		return slice(r, 0, num(q.get("count"), 30));
	}

	private String latest(String type) {
		List<JSONObject> l = newest(match(articles.values(), "type", type));
		return l.isEmpty() ? "" : l.get(0).optString("publishdate");
	}

	private List<JSONObject> byRank(List<JSONObject> l) {
		List<JSONObject> r = newest(l);
		Collections.sort(r, (a, b) -> score(b) - score(a));
		return r;
	}

	private int score(JSONObject a) {
		return match(favs, "postid", a.optString("id")).size() + match(comments, "postid", a.optString("id")).size();
	}

	private List<JSONObject> byFans() {
		List<JSONObject> r = new ArrayList<JSONObject>(users.values());
		Collections.sort(r, (a, b) -> match(follows, "fid", b.optString("id")).size() - match(follows, "fid", a.optString("id")).size());
		return r;
	}

	/** A page past the end is an error, as the app's lists take it: their rows stay. An empty first page empties a list. */
	private static JSONObject page(List<JSONObject> l, int page, int count) {
		List<JSONObject> nodes = slice(l, (long) (page - 1) * count, count);
		return obj("err", nodes.isEmpty() && page > 1 ? 1 : 0, "nodes", new JSONArray(nodes));
	}

	private static <T> List<T> slice(List<T> l, long from, int count) {
		return new ArrayList<T>(l.subList((int) Math.min(from, l.size()), (int) Math.min(from + count, l.size())));
	}

	private boolean follows(String uid, String fid) {
		return !match(match(follows, "uid", uid), "fid", fid).isEmpty();
	}

	/** The name of the author of the comment this one replies to, or "". */
	private String replyTo(JSONObject c) {
		JSONObject parent = find(comments, c.optString("parent"));
		return parent == null ? "" : name(parent.optString("uid"));
	}

	private static List<JSONObject> newest(Collection<JSONObject> c) {
		List<JSONObject> l = new ArrayList<JSONObject>(c);
		Collections.sort(l, (a, b) -> num(b.optString("id"), 0) - num(a.optString("id"), 0));
		return l;
	}

	private static List<JSONObject> match(Collection<JSONObject> c, String key, String value) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : c) {
			if (o.optString(key).equals(value)) {
				l.add(o);
			}
		}
		return l;
	}

	private static JSONObject find(List<JSONObject> l, String id) {
		List<JSONObject> m = match(l, "id", id);
		return m.isEmpty() ? null : m.get(0);
	}

	private static List<String> keys(JSONObject o) {
		List<String> l = new ArrayList<String>();
		for (java.util.Iterator<String> i = o.keys(); i.hasNext();) {
			l.add(i.next());
		}
		return l;
	}

	/** xiami's song address: the first digit the rows, the URL written down its columns, '0' as '^'. */
	private static String split(String url) {
		String s = url.replace('0', '^');
		StringBuilder b = new StringBuilder("3");
		for (int row = 0; row < 3; row++) {
			for (int i = row; i < s.length(); i += 3) {
				b.append(s.charAt(i));
			}
		}
		return b.toString();
	}

	/** A request value decoded until no escape is left (the app encodes tag names twice). */
	private static String decode(String s) {
		try {
			while (s != null && s.matches(".*%[0-9A-Fa-f]{2}.*")) {
				s = URLDecoder.decode(s, "UTF-8");
			}
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
		}
		return str(s);
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	private static JSONObject esc(JSONObject o) {
		try {
			return new JSONObject(o.toString().replace("%", "%25").replace("+", "%2B"));
		} catch (JSONException e) {
			return o;
		}
	}

	private static boolean has(String text, String kw) {
		return text.toLowerCase().contains(str(kw).trim().toLowerCase());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static JSONObject obj(Object... kv) {
		return put(new JSONObject(), kv);
	}

	private static JSONObject put(JSONObject o, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2) {
				o.put((String) kv[i], kv[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}
}
