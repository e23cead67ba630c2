/*
 * Search callback. a(String) parses the user list with WeiboFragment.parseUserList and posts a
 * WeiboSearchResultUpdater to the list view, so the adapter changes run on the UI thread. A parse
 * failure only prints the stack trace, and the other a only builds a log string.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class WeiboSearchCallback implements com.weibo.sdk.android.net.g{

    WeiboSearchCallback(WeiboFragment weiboFragment)
    {
        this.weiboFragment = weiboFragment;
    }

    @Override
    public void a(com.weibo.sdk.android.i error)
    {
        String logText = "search onError >" + error;
    }

    @Override
    public void a(String response)
    {
        try{
            List list = WeiboFragment.parseUserList(response);
            weiboFragment.listView.post(new WeiboSearchResultUpdater(this, list));
        }catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

	final WeiboFragment weiboFragment;
}
