/*
 * Process-wide holder of the Weibo and QQ accounts. The first Context passed to getInstance is
 * kept and used to build each account lazily on first request. resetAccounts drops both, so the
 * next getter builds a new account that reloads from preferences.
 */
package fm.yuyin.android.thirdplatform;

import android.content.Context;

public final class ThirdPartyManager {
	
	private Context context;
	private static ThirdPartyManager instance = null;
	private static WeiboAccount weiboAccount = null;
    private static QqAccount qqAccount = null;
	
	private ThirdPartyManager(Context context) {
        this.context = context;
	}
	
	public static ThirdPartyManager getInstance(Context context) {
		// Later calls return the existing instance and ignore their context argument.
		if (instance == null) {
            instance = new ThirdPartyManager(context);
		}
		
		return instance;
	}

    public static void resetAccounts() {
        weiboAccount = null;
        qqAccount = null;
    }

	public final WeiboAccount getWeiboAccount() {
		if (weiboAccount == null) {
			weiboAccount = new WeiboAccount(context);
		}
		
		return weiboAccount;
	}

    public final QqAccount getQqAccount() {
        if (qqAccount == null) {
            qqAccount = new QqAccount(context);
        }

        return qqAccount;
    }
}
