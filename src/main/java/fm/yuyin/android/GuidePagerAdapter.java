/*
 * Builds each guide page from the cell_guide layout for GuideActivity's pager. On every page the
 * start button leaves for MainActivity through GuideStartClickListener. On the last page a tap
 * anywhere also leaves, through GuideFinishClickListener. Images come from the activity's
 * bitmapCache while they are still reachable; otherwise they are decoded and cached.
 */
package fm.yuyin.android;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fm.yuyin.android.bitmap.BitmapLoader;

import java.lang.ref.WeakReference;

final class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
	}

	@Override
	public final int getCount() {
		return activity.guideImages.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View layout = activity.getLayoutInflater().inflate(R.layout.cell_guide,
				null);

		View content = layout.findViewById(R.id.startlayout);
		View nextBtn = content.findViewById(R.id.btn);
		nextBtn.setOnClickListener(new GuideStartClickListener(this));
		// With four images getCount() returns 4, so only position 3 gets the whole-page listener.
		if (position == getCount() - 1) {
			layout.setOnClickListener(new GuideFinishClickListener(this));
		}

		ImageView imageView = (ImageView) layout.findViewById(R.id.image);
		Bitmap bitmap;
		WeakReference weakReference = (WeakReference) activity.bitmapCache.get(position);
		if (weakReference != null && weakReference.get() != null) {
			bitmap = (Bitmap) weakReference.get();
		} else {
			bitmap = BitmapLoader.decodeResource(activity.getResources(),
					activity.guideImages[position], -1, -1, null);
			// A failed decode is not cached, so the next instantiation of that page tries again;
			// for this page the image view receives null.
			if (bitmap != null) {
				weakReference = new WeakReference(bitmap);
				activity.bitmapCache.put(position, weakReference);
			} 
		}
		
		imageView.setImageBitmap(bitmap);

		container.addView(layout);
		return layout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated layout itself as the key, so an identity comparison
		// is enough.
		return view == object;
	}
}
