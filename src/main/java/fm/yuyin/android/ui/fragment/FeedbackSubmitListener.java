/*
 * Validates the feedback form on click, checking the content text first and then the contact text.
 * Each must be non-blank, and the network must be available; a failed check shows a toast and
 * stops. When every check passes, a FeedbackSubmitTask is posted on the clicked view to run one
 * second later.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.util.SystemUtil;
import fm.yuyin.android.util.TextHelper;

final class FeedbackSubmitListener implements View.OnClickListener {
    final FeedBackFragment fragment;

    FeedbackSubmitListener(FeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = (MainActivity) this.fragment.getHostActivity();
        if (TextHelper.isBlank(this.fragment.contentEdit.getText().toString())) {
            activity.showToast("请输入内容");
        } else if (TextHelper.isBlank(this.fragment.contactEdit.getText().toString())) {
            activity.showToast("请输留下您的联系方式");
        } else {
            if (!SystemUtil.isNetworkAvailable()) {
                activity.showToast("当前无网络请链接后重试");
                return;
            }
            view.postDelayed(new FeedbackSubmitTask(this, activity), 1000);
        }
    }
}
