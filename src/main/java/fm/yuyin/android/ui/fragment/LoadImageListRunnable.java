/*
 * Re-wraps the draft content into lines using the content view's text paint and measured width,
 * then gives those lines to the view.
 */
package fm.yuyin.android.ui.fragment;

import java.util.ArrayList;

import fm.yuyin.android.util.TextHelper;

final class LoadImageListRunnable implements Runnable {
    final PublishFragment fragment;

    LoadImageListRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // getMeasuredWidth is 0 before the view has been measured, so this has to run after layout
        // to wrap at the real width.
        ArrayList segments = TextHelper.wrapText(
                fragment.draftContent,
                fragment.contentView.getTextPaint(),
                fragment.contentView.getMeasuredWidth());

        fragment.contentView.setLines(segments);
    }
}
