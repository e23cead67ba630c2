/*
 * Lists a Weibo user with a nickname, an avatar and an invite button. Tapping the button builds a
 * message that mentions the bound user. It passes that message to the SDK call, together with the
 * Weibo token held by ThirdPartyManager and a WeiboRequestListener that receives this cell.
 * showInviteSuccess and showInviteFailed show toasts through the hosting MainActivity.
 */
package fm.yuyin.android.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.a.d;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.bitmap.ImageRequest;
import fm.yuyin.android.thirdplatform.ThirdPartyManager;
import fm.yuyin.android.ui.fragment.WeiboUser;
import fm.yuyin.android.util.TextHelper;

public class CellWeiboUser extends RelativeLayout implements View.OnClickListener, CellBindable {

    private ImageView portraitView;
    private TextView nicknameView;
    private Button inviteButton;

    private WeiboUser user;
    private ImageLoader imageLoader;

    public CellWeiboUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void bind(int offset, Object item) {
        WeiboUser weiboUser = (WeiboUser) item;
        this.user = weiboUser;
        nicknameView.setText(weiboUser.name);
        // A blank avatar URL skips the load, so the portrait keeps whatever it last showed.
        if (!TextHelper.isBlank(weiboUser.avatarUrl)) {
            ImageRequest request = new ImageRequest(weiboUser.avatarUrl, 2);
            imageLoader.loadImage(request, portraitView);
        }
    }

    @Override
    public final void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The context must be a MainActivity; the token is taken from the Weibo account held by
        // ThirdPartyManager.
        a_2 token = ThirdPartyManager.getInstance((MainActivity) getContext()).getWeiboAccount().tokenInfo;
        // The message reads user.name, so bind must have run before the button is tapped.
        new d(token).a("分享音乐、生活、文字、时光，在这里，我们“用声音记录生活”。 @" + user.name
                + " 我正在使用 @示例网 手机客户端 http://app.example/download.html", "0.0", "0.0",
                new WeiboRequestListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        portraitView = (ImageView) findViewById(R.id.portrait);
        nicknameView = (TextView) findViewById(R.id.nickname);
        inviteButton = (Button) findViewById(R.id.btn);
        inviteButton.setOnClickListener(this);
    }

    /**
     * Package-private, so only classes in this package, such as the WeiboRequestListener created
     * in onClick, can call it.
     */
    final void showInviteSuccess() {
        ((MainActivity) getContext()).showToast("邀请成功");
    }

    final void showInviteFailed() {
        ((MainActivity) getContext()).showToast("邀请失败");
    }

}
