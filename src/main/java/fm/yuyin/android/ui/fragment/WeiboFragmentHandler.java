/*
 * For each message, casts msg.obj to WeiboFragment and redraws that fragment's search adapter, so
 * every sender must put the fragment in obj.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class WeiboFragmentHandler extends Handler{

    @Override
    public void handleMessage(Message msg) {
        WeiboFragment wf = (WeiboFragment)msg.obj;
        wf.searchAdapter.notifyDataSetChanged();
    }
}
