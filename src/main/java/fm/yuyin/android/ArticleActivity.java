/*
 * Activity whose only setup on creation is requesting a window without a title bar.
 */
package fm.yuyin.android;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public class ArticleActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

}
