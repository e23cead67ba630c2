/*
 * Callback for one user's profile lookup. a(String) parses the JSON, stores profile_image_url on
 * the held WeiboUser, and schedules a list redraw through WeiboFragment.handler.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboProfileImageCallback implements
        com.weibo.sdk.android.net.g {

    WeiboProfileImageCallback(WeiboFragment weiboFragment, WeiboUser weiboUser)
    {
        this.weiboFragment = weiboFragment;
        userItem = weiboUser;
    }

    @Override
    public void a(com.weibo.sdk.android.i error)
    {
    }

    @Override
    public void a(String response)
    {
        try
        {
        	JSONObject json = new JSONObject(response);
    		// getString throws JSONException when the key is missing, which leaves avatarUrl
    		// unchanged and schedules no redraw.
    		userItem.avatarUrl = json.getString("profile_image_url");
			// Replace any pending refresh so several avatar updates cause one list redraw
			WeiboFragment.handler.removeMessages(0, weiboFragment);
			Message message = WeiboFragment.handler.obtainMessage(0, weiboFragment);
			// For example, avatars parsed at 0 ms and 150 ms give a single redraw at about 350 ms.
			WeiboFragment.handler.sendMessageDelayed(message, 200);
    	}
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private final WeiboUser userItem;
	final WeiboFragment weiboFragment;
}
