/*
 * Empty type used only as the type of WeiboAccount.callback.
 */
package fm.yuyin.android.thirdplatform;

final class WeiboPlaceholder {
}
