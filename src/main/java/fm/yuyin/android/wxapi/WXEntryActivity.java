/*
 * Activity that takes each intent it gets, hands it to the SDK object with itself as the callback
 * receiver, and finishes. onCreate first creates the SDK object and gives it the app ID, and only
 * then passes the launch intent. Of the two callback methods, the one taking b posts message 1 to
 * the shared handler when its code is 0. The one taking a finishes the activity for types 3 and 4.
 */
package fm.yuyin.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.a;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.m;
import com.tencent.mm.sdk.openapi.n;

public class WXEntryActivity extends Activity implements f{

	private e api;

	/**
	 * Static, so every instance of the activity shares one handler.
	 */
	private static Handler handler = new MessageHandler();

	@Override
	protected void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		api = n.a(this, "YOUR_WX_APP_ID");
		api.a("YOUR_WX_APP_ID");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		api.a(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(final Intent intent){
		super.onNewIntent(intent);

		// setIntent replaces the stored intent, so later getIntent calls return this one instead
		// of the launch intent.
		setIntent(intent);
		api.a(intent, this);
	}

	@Override
	public void a(final b req){
		final String str = ">>>" + req.a + "," + req.b;
		switch(req.a){
		case 0:
			handler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void a(final a resp){
		switch(resp.a()){
		case 3:
			finish();
			break;
		case 4:{
			// For type 4 the object is cast to m and its media object to WXAppExtendObject, whose
			// extInfo is parsed as a Uri; an object of another class here throws
			// ClassCastException.
			final WXAppExtendObject obj = (WXAppExtendObject) ((m) resp).b.mediaObject;
			final Uri parse = Uri.parse(obj.extInfo);

			finish();
			break;
		}
		default:
			break;
		}
	}

}
