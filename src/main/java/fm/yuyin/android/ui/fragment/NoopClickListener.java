/*
 * Click listener whose onClick is empty, so taps on the view it is set on have no effect.
 */
package fm.yuyin.android.ui.fragment;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	   NoopClickListener(NavigationFragment navigationfragment) {
		   fragment = navigationfragment;
	   }
	   
	   public final void onClick(View view) {
	   }
	   
	   final NavigationFragment fragment;
	}
