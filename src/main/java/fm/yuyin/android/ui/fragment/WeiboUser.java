package fm.yuyin.android.ui.fragment;

/**
 * Plain holder for one Weibo friend; fields are public and set directly. avatarUrl may start null
 * and be filled in later from the user's profile.
 */
public final class WeiboUser {
	public String name;
	public String avatarUrl;
	public String uid;

	/**
	 * No checks; any field may be null.
	 */
	public WeiboUser(String name, String avatarUrl, String uid) {
		this.name = name;
		this.avatarUrl = avatarUrl;
		this.uid = uid;
	}
}
