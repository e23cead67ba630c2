/*
 * Converts an HTML string into styled text off the UI thread and then, in onPostExecute on the UI
 * thread, puts that text into the content TextView of the fragment's contentHeaderView. Images in
 * the HTML are handled by HtmlImageGetter.
 */
package fm.yuyin.android.ui.fragment;

import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import fm.yuyin.android.R;

final class HtmlLoadTask extends AsyncTask {
    final ArticleContentFragment fragment;

    HtmlLoadTask(ArticleContentFragment f) {
        fragment = f;
    }

    private Spanned loadSpanned(String... params) {
        String html = params[0];
        // No tag handler is passed, so tags that Html does not know are left out of the result.
        Spanned sp = Html.fromHtml(html, new HtmlImageGetter(HtmlLoadTask.this), null);
        try {
            // The result is held back 400 ms after parsing; an interrupt only logs and the parsed
            // text is still returned.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return sp;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The first parameter must be the HTML String, or this cast throws.
        return loadSpanned((String) params[0]);
    }

    @Override
    protected final void onPostExecute(Object arg0) {
        Spanned sp = (Spanned) arg0;
        super.onPostExecute(sp);
        // contentHeaderView must already hold a TextView with id content when the task finishes.
        View view = fragment.contentHeaderView;
        TextView contentView = (TextView) view.findViewById(R.id.content);
        contentView.setText(sp);
    }
}
