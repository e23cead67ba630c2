/*
 * Singleton that loads a list for the current user and stops DownloadManager when the network is
 * unavailable. loadPages sends a NodeListRequest with this store as its listener. onLoaded
 * replaces pageList with the result and posts it on EventBus with code 5. All three callback
 * fields hold DownloadManager, so checkNetworkAndLoad clears the pending flags and calls its
 * onStopped. This happens when there is no network, or when the preference is "1" and isConnecting
 * returns false. The download callbacks only build strings.
 */
package fm.yuyin.android.offline.store;

import android.content.Context;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.offline.listener.PageCallback;
import fm.yuyin.android.offline.listener.PageListener;
import fm.yuyin.android.data.ApiClient;
import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.data.EventBus;
import fm.yuyin.android.data.NodeListRequest;
import fm.yuyin.android.data.NodeListener;
import fm.yuyin.android.data.UserItem;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class FavorStore implements PageListener, NodeListener {
  public static FavorStore instance;
  PageCallback pageListener;
  PageCallback loadListener;
  PageCallback finishListener;
  public boolean pendingA;
  public boolean pendingB;
  public boolean pendingC;
  List pageList = new ArrayList();
  List cachedList = new ArrayList();
  List failedList = new ArrayList();
  List loadedList = new ArrayList();
  Context context;

  private FavorStore(Context context)
  {
    this.context = context;
    // Download results come here, and a stop pauses DownloadManager's downloads.
    DownloadManager downloads = DownloadManager.getInstance(context);
    downloads.addListener(this);
    this.pageListener = this.loadListener = this.finishListener = downloads;
  }

  /**
   * Not synchronized; the first caller's context is the one kept for the singleton's life.
   */
  public static FavorStore getInstance(Context context)
  {
    if (instance == null) {
      instance = new FavorStore(context);
    }
    return instance;
  }

  /**
   * Code 2 clears pendingA and notifies pageListener, code 3 clears pendingC and notifies
   * loadListener, and codes 5 and 6 clear pendingB and notify finishListener. Any other code does
   * nothing.
   */
  private void notifyListener(int what)
  {
    if (what == 2) {
      this.pendingA = false;
      if (this.pageListener != null)
        this.pageListener.onStopped();
    }
    else if (what == 3) {
      this.pendingC = false;
      if (this.loadListener != null)
        this.loadListener.onStopped();
    }
    else if ((what == 5) || (what == 6)) {
      this.pendingB = false;
      if (this.finishListener != null)
        this.finishListener.onStopped();
    }
  }

  /**
   * Makes four calls, and every field holds the same DownloadManager, so its onStopped runs four
   * times.
   */
  private void notifyAllListeners()
  {
    notifyListener(2);
    notifyListener(3);
    notifyListener(5);
    notifyListener(6);
  }

  public final void loadPages()
  {
    // With no current user nothing is requested and pageList keeps its old contents.
    UserItem usr = UserManager.getInstance().getCurrentUser();

    if ((usr != null)) {
      NodeListRequest request = 
        new NodeListRequest(this, 8, 1, 2147483647, usr.getId(), null);
      ApiClient.loadList(request, true);
    }
  }

  @Override
  public final void onError(int action, int pageIndex)
  {
  }

  @Override
  public final void onLoaded(int action, int pageSize, List result)
  {
    // Clear, refill and post happen under the list's monitor, so code synchronizing on pageList
    // never sees it half filled.
    synchronized (this.pageList) {
      this.pageList.clear();
      this.pageList.addAll(result);
      EventBus.getInstance().post(5, this.pageList);
    }
  }

  @Override
  public final void onDownloadFinished(ArticleItem article)
  {
    String str = "onDownloadFinished>>" + article.getName();
  }

  @Override
  public final void onDownloadFailed(ArticleItem article, int returnCode, String errorMsg)
  {
    String str = returnCode + "|" + article.toString();
  }

  /**
   * Returns the live list, not a copy; readers should synchronize on it.
   */
  public final List getPages()
  {
    return this.pageList;
  }

  public final void checkNetworkAndLoad()
  {
    // Only the value "1" enables the extra stop check below.
    String offline = DataStore.getPreference(MyApplication.context, "set_offline_net");

    if (!SystemUtil.isNetworkAvailable())
      notifyAllListeners();
    else if (("1".equals(offline)) && (!SystemUtil.isConnecting())) {
      notifyAllListeners();
    }
  }
}
