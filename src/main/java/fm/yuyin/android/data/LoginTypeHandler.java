package fm.yuyin.android.data;

import fm.yuyin.android.util.TextHelper;

import org.json.JSONObject;

final class LoginTypeHandler extends com.a.a.a.i {
    final UserManager owner;
    private final int loginType;

    LoginTypeHandler(UserManager owner, int loginType) {
        super();
        this.owner = owner;
        this.loginType = loginType;
    }

    @Override
    public final void a(int statusCode, JSONObject obj) {
        super.a(statusCode, obj);
        String log = ">1>" + obj;
        if (obj != null) {
            String uid = obj.optString("uid");
            if (!TextHelper.isBlank(uid))
                ApiClient.getUserInfo(uid, new UserInfoHandler(this, loginType));
        }
    }

    @Override
    public final void a(Throwable arg0, JSONObject arg1) {
        super.a(arg0, arg1);
    }
}
