/*
 * Implements a callback interface from the Weibo SDK with two methods whose bodies are empty, so
 * calls on it have no effect.
 */
package fm.yuyin.android.ui.fragment;

final class WeiboRequestListener implements com.weibo.sdk.android.net.g {
    final ArticleContentFragment fragment;

    WeiboRequestListener(ArticleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(com.weibo.sdk.android.i error) {}

    @Override
    public final void a(String s) {}
}
