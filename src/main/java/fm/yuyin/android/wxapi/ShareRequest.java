/*
 * Mutable holder of share details; WxShareHelper.share reads it and shortens its title and
 * description in place.
 */
package fm.yuyin.android.wxapi;

public final class ShareRequest{
	public String type;
	public String id;
	public String title;
	public String description;
	public String imagePath;
}
