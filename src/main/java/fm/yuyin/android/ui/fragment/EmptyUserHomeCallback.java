/*
 * An HTTP response handler for UserHomeFragment that only forwards success and failure to the
 * JsonHttpResponseHandler base. The reply is received but has no effect on the fragment.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class EmptyUserHomeCallback extends JsonHttpResponseHandler
{
    EmptyUserHomeCallback(UserHomeFragment userhomefragment)
    {
        parent = userhomefragment;
    }

    @Override
    public final void onSuccess(int i, JSONObject jsonobject)
    {
        super.onSuccess(i, jsonobject);
    }

    @Override
    public final void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
    }

    final UserHomeFragment parent;
}
