/*
 * Builds a share message and sends it through the SDK object, which is created once from the first
 * context given. share rejects a null request or a blank id, runs the SDK checks and stops unless
 * they yield 1. It then shortens the text, builds a music or webpage object by share.type,
 * attaches a 100x100 thumbnail and hands the request to the SDK. getInstance keeps a single
 * helper, so every later share uses the first caller's context.
 */
package fm.yuyin.android.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

import fm.yuyin.android.R;
import fm.yuyin.android.data.UserManager;
import fm.yuyin.android.util.TextHelper;

public final class WxShareHelper{

	/**
	 * Created on the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static WxShareHelper instance;
	private static e api;
	private Context context;

	private WxShareHelper(final Context context){
		api = n.a(context, "YOUR_WX_APP_ID");
		this.context = context;
	}

	public static WxShareHelper getInstance(final Context context){
		if(instance == null){
			instance = new WxShareHelper(context);
		}
		return instance;
	}

	/**
	 * Returns 2 for a null request, a blank id or a null api, 0 or -1 from the SDK checks, and 1
	 * once the request has been passed to the SDK; shareType 1 selects the pyq tag and sets c_3.
	 */
	public final int share(final ShareRequest share, final int shareType){
		if(share == null || TextHelper.isBlank(share.id)){
			Toast.makeText(context, "check fail", Toast.LENGTH_LONG).show();
			return 2;
		}

		String str = "";
		
		// Starts at 2, so a null api falls through to the failure return with code 2.
		int checkRes = 2;
		if(api != null){
			// 判断是否有客户端
			if(!api.a()){
				checkRes = 0;
			}else{

				// 判断 API 支持情况及微信版本
				if(!api.b() || api.c() < 553779201){
					checkRes = -1;
				}else{
					// 注册到微信
					boolean success = api.a("YOUR_WX_APP_ID");
					if(!success){
						checkRes = 1;
					}else{
						checkRes = 1;
					}
				}
			}
		}
		// Only 1 goes on; 0, -1 and 2 show a toast and are returned unchanged.
		if(checkRes != 1){
			Toast.makeText(context, "check fail  2", Toast.LENGTH_LONG).show();
			return checkRes;
		}
		// A title over 10 characters is cut to its first 9, so 12 characters become 9 while
		// exactly 10 are kept; the caller's object is modified.
		if(share.title != null && share.title.length() > 10){
			share.title = share.title.substring(0, 9);
		}
		// Likewise a description over 20 characters keeps its first 19.
		if(share.description != null && share.description.length() > 20){
			share.description = share.description.substring(0, 19);
		}
		WXMediaMessage message = null;
		if("track".equals(share.type)){
			// Track shares build a music URL from the id alone, with no tag or user suffix.
			WXMusicObject music = new WXMusicObject();
			music.musicUrl = "http://share.example/?p=" + share.id;
			message = new WXMediaMessage(music);
		}else if("album".equals(share.type) || "playlist".equals(share.type)){
			WXWebpageObject web = new WXWebpageObject();
			// shareType 1 picks the sharewxpyq tag, and any other value picks sharewx.
			final String dc = shareType == 1 ? ("_" + "sharecontentm_sharewxpyq") : ("_" + "sharecontentm_sharewx");
			
			String suber = "";
			// Any exception from the user lookup leaves suber empty, which becomes "0"; for user
			// "abc" and shareType 1 the suffix "_sharecontentm_sharewxpyq_abc" follows the id
			// directly.
			try{
			 suber = UserManager.getInstance().getCurrentUser().getId();
			}catch(Exception e){
			  e.printStackTrace();
			}
			if(TextHelper.isBlank(suber)){
				suber = "0";
			}
			
			final String extInfo = dc + "_" + suber;
			web.webpageUrl = "http://share.example/?p=" + share.id + extInfo;
			message = new WXMediaMessage(web);

		}else if("app".equals(share.type)){
			WXWebpageObject web = new WXWebpageObject();
			final String dc = shareType == 1 ? ("_" + "sharecontentm_sharewxpyq") : ("_" + "sharecontentm_sharewx");
			// Here the lookup is not wrapped, so an exception from UserManager reaches the caller.
			String suber = UserManager.getInstance().getCurrentUser().getId();
			if(TextHelper.isBlank(suber)){
				suber = "0";
			}
			final String extInfo = dc + "_" + suber;
			web.webpageUrl = "http://share.example/?p=" + share.id + extInfo;
			message = new WXMediaMessage(web);
		}

		message.title = share.title;
		message.description = share.description;
		Bitmap bmp;
		
		// Uses the bundled w1 resource when imagePath is blank or the file fails to decode, and
		// always for app shares, replacing any decoded file.
		if(TextHelper.isBlank(share.imagePath)){
			bmp = BitmapFactory.decodeResource(context.getResources(), R.raw.w1);
		}else{
			bmp = BitmapFactory.decodeFile(share.imagePath);
		}
		if(bmp==null){
			
			bmp = BitmapFactory.decodeResource(context.getResources(), R.raw.w1);
		}
		if("app".equals(share.type)){
			bmp = BitmapFactory.decodeResource(context.getResources(), R.raw.w1);
		} 
		
		// Scaled to exactly 100x100 without filtering, ignoring aspect ratio, so a 400x200 image
		// is squashed.
		final Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, false);
		message.setThumbImage(thumb);

		j req = new j();
		// Made unique to the millisecond by the current time.
		req.a = "share" + System.currentTimeMillis();
		req.b = message;
		// Other shareType values leave c_3 at its default.
		if(shareType == 1){
			req.c_3 = 1;
		}

		str = "1>>>  " + share.description;
		str += ">>> " + api.a(req);
		// The scaled bitmap is recycled only after api.a(req) has returned.
		if(thumb != null){
			thumb.recycle();
		}
		
		return 1;
	}


}
