/*
 * Callback for account state changes; ThirdPartyLoginHelper implements it and QqAccountHandler
 * calls it on message 0.
 */
package fm.yuyin.android.thirdplatform;

public abstract interface AccountChangeListener {
	public void onLoginStateChanged();
}
