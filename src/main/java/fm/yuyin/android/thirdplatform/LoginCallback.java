/*
 * Receives the outcome of a QqAccount or WeiboAccount login flow from the listeners in this
 * package.
 */
package fm.yuyin.android.thirdplatform;

public abstract interface LoginCallback {
	public void onLoginSuccess();
	public void onLoginFailure();
}
