/*
 * Editor-action listener for SearchTrackFragment's search box. It copies the text into keyword and
 * flags blank input with an error. Otherwise it hides the keyboard and starts a search from page
 * 1.
 */
package fm.yuyin.android.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

final class SearchTrackEditorListener implements TextView.OnEditorActionListener {
    SearchTrackFragment fragment;
    /**
     * Time of the last non-blank submit, used to drop repeats that come within one second.
     */
    long lastClickTime;

    SearchTrackEditorListener(SearchTrackFragment fragment) {
        this.fragment = fragment;
        this.lastClickTime = 0L;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        this.fragment.keyword = this.fragment.editText.getText().toString();
        if (TextHelper.isBlank(this.fragment.keyword)) {
            this.fragment.editText.setError("请输入");
            this.fragment.editText.requestFocus();
        } else {
            this.fragment.editText.setError(null);
            SystemUtil.hideKeyboard(this.fragment.getHostActivity(), this.fragment.editText);
            // A submit within 1000 ms of the previous one is ignored; for example, two presses 400
            // ms apart run one search. The time is updated even when a submit is dropped, so a
            // steady stream of quick presses keeps being ignored.
            if (System.currentTimeMillis() - lastClickTime > 1000L) {
                this.fragment.pageIndex = 1;
                this.fragment.searchTracks(this.fragment.keyword, this.fragment.pageIndex);
            }
            this.lastClickTime = System.currentTimeMillis();
        }
        // Returning true marks the action as handled, so the editor skips its default handling.
        return true;
    }
}
