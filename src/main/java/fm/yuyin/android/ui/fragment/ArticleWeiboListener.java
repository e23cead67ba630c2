/*
 * Implements the Weibo SDK interface g for ArticleContentFragment, holding the fragment it was
 * created with.
 */
package fm.yuyin.android.ui.fragment;

final class ArticleWeiboListener implements com.weibo.sdk.android.net.g {
    final ArticleContentFragment fragment;

    ArticleWeiboListener(ArticleContentFragment f) {
        fragment = f;
    }

    @Override
    public final void a(com.weibo.sdk.android.i error) {
    }

    @Override
    public final void a(String response) {
    }

}
