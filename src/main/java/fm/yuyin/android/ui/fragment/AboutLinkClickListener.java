/*
 * Click handler that opens one fixed web page by starting an ACTION_VIEW intent from the owning
 * about fragment; any failure to start it is silently dropped.
 */
package fm.yuyin.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fm.yuyin.android.util.TextHelper;

final class AboutLinkClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutLinkClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String link = "http://radio.example/?page_id=73487#a1";
        if (!TextHelper.isBlank(link)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                // With no app able to view the URI this throws, and the empty catch turns that
                // into a no-op.
                fragment.startActivity(intent);
            }
            catch (Exception e) {}
        }
    }
}
