package fm.yuyin.android.data;

import org.json.JSONObject;

final class EmailLoginHandler extends com.a.a.a.i {
    final UserManager owner;

    EmailLoginHandler(UserManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void a(int statusCode, JSONObject obj) {
        super.a(statusCode, obj);
        if (obj != null) {
            int err = obj.optInt("err");
            JSONObject user = obj.optJSONObject("user");
            if ((err == 0) && (user != null)) {
                UserManager.getInstance();
                UserManager.saveUser(user);
                ApiClient.getUserInfo(user.optString("id"),
                        new UserFetchHandler(this));
                UserManager.getInstance().refreshLists();
            }
        }
    }
}
