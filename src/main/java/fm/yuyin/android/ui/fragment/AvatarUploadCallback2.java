/*
 * Handles the server reply to an avatar upload for UserEditFramgent. A reply with a non-blank
 * "url" moves the edit flow on. If the fragment still holds a non-blank imagePath,
 * uploadImage(url) is called next. Otherwise saveProfile gets the url and null. A null reply, a
 * blank url or a transport failure shows a toast and calls refreshView, but only while the host
 * activity is still available.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class AvatarUploadCallback2 extends JsonHttpResponseHandler
{
    AvatarUploadCallback2(UserEditFramgent fragment)
    {
        parent = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject jsonobject)
    {
        super.onSuccess(statusCode, jsonobject);
        String url = null;
        if(jsonobject != null)
        {
            // org.json's optString gives an empty string rather than null for a missing key, so
            // the isBlank check below covers both cases.
            url = jsonobject.optString("url");
        }
        if(TextHelper.isBlank(url))
        {
            MainActivity mainactivity = (MainActivity)parent.getHostActivity();
            if(mainactivity != null)
            {
                mainactivity.showToast("\u4E0A\u4F20\u5934\u50CF\u5931\u8D25");
                parent.refreshView();
            }
        } else
        if(!TextHelper.isBlank(parent.imagePath))
        {
            parent.uploadImage(url);
        } else
        {
            parent.saveProfile(url, null);
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        MainActivity mainactivity = (MainActivity)parent.getHostActivity();
        if(mainactivity != null)
        {
            mainactivity.showToast("\u4E0A\u4F20\u5934\u50CF\u5931\u8D25");
            parent.refreshView();
        }
    }

    final UserEditFramgent parent;
}
