/*
 * Shows full-screen guide pages in a ViewPager, one page for each entry of guideImages, and
 * GuidePagerAdapter builds the pages. The activity and the adapter share bitmapCache, which maps a
 * page position to a weak reference to that page's decoded bitmap. A page reuses a cached bitmap
 * while it is still reachable, and onDestroy recycles whatever bitmaps remain.
 */
package fm.yuyin.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * 引导页
 * 
 */
public class GuideActivity extends FragmentActivity {

	ViewPager pager;

	/**
	 * The array length sets the page count, so there are four pages and the last one is at
	 * position 3.
	 */
	final int[] guideImages = new int[] { R.raw.w1, R.raw.w2, R.raw.w3,
			R.raw.w4, };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		pager = ((ViewPager) findViewById(R.id.pager));
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
	}

	SparseArray bitmapCache = new SparseArray();

	@Override
	protected void onDestroy() {
		super.onDestroy();

		int length = bitmapCache.size();
		for (int i = 0; i < length; i++) {
			int index = bitmapCache.keyAt(i);
			WeakReference weakReference = (WeakReference) bitmapCache.get(index);
			// Entries whose bitmap has already been collected are skipped; live bitmaps are
			// recycled so their pixel memory is freed at once.
			if (weakReference != null && weakReference.get() != null) {
				Bitmap bitmap = (Bitmap) weakReference.get();
				bitmap.recycle();
				weakReference.clear();
			}
		}

		bitmapCache.clear();
	}
}
