/*
 * Styles link text shown by AboutFragment: the span overrides the default link look so the text is
 * drawn opaque light grey, fake-bold and underlined, whatever colour the TextView sets for links.
 */
package fm.yuyin.android.ui.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class AboutLinkSpan extends ClickableSpan {
    final AboutFragment aboutFragment;

    AboutLinkSpan(AboutFragment f) {
        aboutFragment = f;
    }

    @Override
    public final void onClick(View widget) {
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Alpha 255 makes the text fully opaque, and 204 on each of red, green and blue gives an
        // even light grey.
        ds.setARGB(255, 204, 204, 204);
        ds.setFakeBoldText(true);
        ds.setUnderlineText(true);
    }

}
