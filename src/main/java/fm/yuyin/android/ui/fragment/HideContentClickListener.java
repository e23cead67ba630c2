/*
 * Click listener that empties the fragment's replyToId and hides the reply layout with GONE, which
 * also releases the space the layout took up.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

final class HideContentClickListener implements View.OnClickListener {
    final ArticleContentFragment fragment;

    HideContentClickListener(ArticleContentFragment articleContentFragment) {
        this.fragment = articleContentFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.replyToId = "";
        fragment.replyLayout.setVisibility(View.GONE);
    }

}
