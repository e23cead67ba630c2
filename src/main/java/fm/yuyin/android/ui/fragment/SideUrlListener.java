/*
 * Stores the value field of the response under the sideurl preference, which SideUrlClickListener
 * reads on each tap. A null body leaves the stored value unchanged.
 */
package fm.yuyin.android.ui.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;

import fm.yuyin.android.MyApplication;
import fm.yuyin.android.data.DataStore;

import org.json.JSONObject;

final class SideUrlListener extends JsonHttpResponseHandler {
	   
	   SideUrlListener(NavigationFragment navigationfragment) {
	       fragment = navigationfragment;
	   }
	   
	   @Override
	   public final void onSuccess(int i, JSONObject jsonobject) {
	       super.onSuccess(i, jsonobject);
	       if (jsonobject != null) {
	           String s = jsonobject.optString("value");
	           DataStore.putPreference(MyApplication.context, "sideurl", s);
	       }
	   }
	   
	   final NavigationFragment fragment;
	}
