/*
 * Click listener that hands a click to the hosting activity's onBackPressed, so a tap acts like
 * the back key.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

    final ArticleContentFragment fragment;

    BackClickListener2(ArticleContentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().onBackPressed();

    }

}
