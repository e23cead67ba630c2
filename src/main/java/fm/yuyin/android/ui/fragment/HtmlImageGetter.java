/*
 * Supplies the images met while HtmlLoadTask parses HTML: the source string is ignored and each
 * call returns a new fully transparent ColorDrawable.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

final class HtmlImageGetter implements Html.ImageGetter {
    final HtmlLoadTask task;

    HtmlImageGetter(HtmlLoadTask t) {
        task = t;
    }

    @Override
    public final Drawable getDrawable(String arg0) {
        // images are replaced by a transparent placeholder
        Drawable img = new ColorDrawable(0);
        return img;
    }
}
