/*
 * Handles the side-image response. It stores the value field under the sideimage preference. When
 * that value differs from the image the listener was created with and a host activity exists, it
 * posts SideImageLoadTask to the UI thread to load the image.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;

import org.json.JSONObject;

final class SideImageListener extends JsonHttpResponseHandler {
	   
	   SideImageListener(NavigationFragment navigationfragment, String s) {
	       fragment = navigationfragment;
	       currentImage = s;
	   }
	   
	   @Override
	   public final void onSuccess(int i, JSONObject jsonobject) {
	       super.onSuccess(i, jsonobject);
	       if (jsonobject != null) {
	           String s = jsonobject.optString("value");
	           DataStore.putPreference(MyApplication.context, "sideimage", s);
	           String s1 = ">>>>" + s;
	           // An unchanged value skips the reload, so the image already shown stays as it is.
	           if (!currentImage.equals(s) && fragment.getHostActivity() != null)
	               fragment.getHostActivity().runOnUiThread(new SideImageLoadTask(this, s));
	       }
	   }
	   
	   final NavigationFragment fragment;
	   private final String currentImage;
	}
