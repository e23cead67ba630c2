/*
 * Implements ShareCallback for ArticleContentFragment, holding the fragment it was created with.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.thirdplatform.ShareCallback;

final class ArticleContentListener implements ShareCallback {
    final ArticleContentFragment fragment;

    ArticleContentListener(ArticleContentFragment f) {
        fragment = f;
    }

    @Override
    public final void onShareSuccess() {
    }

    @Override
    public final void onShareFailure() {
    }
}
