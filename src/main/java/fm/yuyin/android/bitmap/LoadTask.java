package fm.yuyin.android.bitmap;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * One BitmapLoader load; its drawable is shown only if the view still waits for this load.
 */
final class LoadTask extends BitmapTask {
	final BitmapLoader loader;
	final ImageRequest request;
	private final WeakReference<ImageView> viewRef;

	LoadTask(BitmapLoader loader, ImageRequest request, ImageView view) {
		this.loader = loader;
		this.request = request;
		// Held weakly, so a pending load does not keep a discarded view alive.
		this.viewRef = new WeakReference<ImageView>(view);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.loader.loadDrawable(this, this.request);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ImageView view = this.viewRef.get();
		// Once the view is rebound, it maps to the newer task and this result is dropped; only the
		// mapped task removes the entry.
		if (view != null && this.loader.tasks.get(view) == this) {
			this.loader.tasks.remove(view);
			if (result != null) {
				view.setImageDrawable((BitmapDrawable) result);
			}
		}
		// The loader's hook runs even when the result was dropped or was null.
		this.loader.onPostExecute();
	}

	/**
	 * BitmapTask hands the result of a cancelled task here instead of to onPostExecute.
	 */
	@Override
	protected final void onProgressUpdate(Object value) {
		this.loader.onCancelled();
	}
}
