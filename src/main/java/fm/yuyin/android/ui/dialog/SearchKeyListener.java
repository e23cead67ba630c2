/*
 * Handles the keyboard action of the search box. It opens SearchResultFragment for the current
 * text at most once per second and always closes the dialog.
 */
package fm.yuyin.android.ui.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.ui.fragment.SearchResultFragment;

final class SearchKeyListener implements TextView.OnEditorActionListener {

    final SearchDialog dialog;
    long lastTime;

    SearchKeyListener(SearchDialog searchdialog) {
        dialog = searchdialog;
        lastTime = 0L;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // lastTime is updated on every call, so an event within 1000 ms of the previous one is
        // skipped. Example: calls at t, t+300 and t+900 ms open the page once. The first call
        // always passes because lastTime starts at 0.
        if(System.currentTimeMillis() - lastTime > 1000L) {
            // 跳转到搜索页面
            MainActivity contentActivity = (MainActivity)dialog.getOwnerActivity();

            SearchResultFragment fragment = new SearchResultFragment();
            Bundle args = new Bundle();
            args.putString("kw", dialog.searchInput.getText().toString());
            fragment.setArguments(args);
            contentActivity.showPage(fragment);
        }

        lastTime = System.currentTimeMillis();
        dialog.dismiss();

        return true;
    }
}
