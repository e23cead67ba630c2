package fm.yuyin.android.ui.fragment;

import org.json.JSONObject;

/**
 * Response handler for the user home request; both callbacks only defer to the base class.
 */
final class UserHomeRequestListener extends com.a.a.a.i {
	
    UserHomeRequestListener(UserHomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public final void a(int statusCode, JSONObject json)
    {
        super.a(statusCode, json);
        // The built string is never used.
        String logText = ">" + json;
    }

    @Override
    public final void a(java.lang.Throwable error, java.lang.String content)
    {
        super.a(error, content);
    }

	final UserHomeFragment homeFragment;
}
