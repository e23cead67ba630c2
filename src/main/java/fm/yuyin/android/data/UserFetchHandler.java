package fm.yuyin.android.data;

import org.json.JSONObject;

final class UserFetchHandler extends com.a.a.a.i {
    final EmailLoginHandler parent;

    UserFetchHandler(EmailLoginHandler parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void a(int statusCode, JSONObject obj) {
        super.a(statusCode, obj);
        if ((obj != null) && (obj.optInt("err") == 0)) {
            JSONObject user = obj.optJSONObject("user");
            UserManager.getInstance();
            UserManager.saveUser(user);
            EventBus.getInstance().post(3, null);
        }
    }
}
