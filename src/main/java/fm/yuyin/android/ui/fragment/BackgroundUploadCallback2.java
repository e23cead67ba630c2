/*
 * Handles the server reply to a background image upload for UserEditFramgent. The imagePath given
 * at construction is passed along with the returned "url", so saveProfile(imagePath, url) gets
 * both values in one call. A null reply, a blank url or a transport failure instead shows a toast
 * and calls refreshView, which is skipped when the host activity is gone.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class BackgroundUploadCallback2 extends JsonHttpResponseHandler
{
    BackgroundUploadCallback2(UserEditFramgent fragment, String imagePath)
    {
        parent = fragment;
        this.imagePath = imagePath;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject jsonobject)
    {
        super.onSuccess(statusCode, jsonobject);
        (new StringBuilder(">")).append(jsonobject).toString();
        String url = null;
        if(jsonobject != null)
        {
            url = jsonobject.optString("url");
        }
        if(TextHelper.isBlank(url))
        {
            MainActivity mainactivity = (MainActivity)parent.getHostActivity();
            if(mainactivity != null)
            {
                mainactivity.showToast("\u4E0A\u4F20\u80CC\u666F\u56FE\u5931\u8D25");
                parent.refreshView();
            }
        } else
        {
            // Unlike the avatar callback, no further upload is chained here; a successful reply
            // always ends in saveProfile.
            parent.saveProfile(imagePath, url);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        MainActivity mainactivity = (MainActivity)parent.getHostActivity();
        if(mainactivity != null)
        {
            mainactivity.showToast("\u4E0A\u4F20\u80CC\u666F\u56FE\u5931\u8D25");
            parent.refreshView();
        }
    }

    final UserEditFramgent parent;
    private final String imagePath;
}
