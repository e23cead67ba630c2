package fm.yuyin.android.ui.fragment;

import org.json.JSONObject;

/**
 * Handler that only calls the superclass; it does nothing with the response or error.
 */
final class EmptyUserHomeCallback extends com.a.a.a.i
{
    EmptyUserHomeCallback(UserHomeFragment userhomefragment)
    {
        parent = userhomefragment;
    }

    @Override
    public final void a(int i, JSONObject jsonobject)
    {
        super.a(i, jsonobject);
    }

    @Override
    public final void a(Throwable throwable, String s)
    {
        super.a(throwable, s);
    }

    final UserHomeFragment parent;
}
